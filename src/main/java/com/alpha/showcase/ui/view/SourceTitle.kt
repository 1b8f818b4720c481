/*
 * Lays out a 20 dp icon from a drawable resource and a small-title label in one row, centred
 * vertically on each other.
 */
package com.alpha.showcase.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A source's icon in its own colours followed by its title, as the album page lists them. */
@Composable
fun SourceTitle(modifier: Modifier = Modifier, @DrawableRes icon: Int, title: String) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Tint Unspecified draws the drawable's own colours, not the content colour. The title
        // also serves as the spoken description.
        Icon(
            painter = painterResource(icon),
            contentDescription = title,
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
        // Fixed 8 dp gap between icon and title.
        Spacer(Modifier.width(8.dp))
        Text(title, style = MaterialTheme.typography.titleSmall)
    }
}
