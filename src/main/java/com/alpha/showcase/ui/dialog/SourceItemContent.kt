/*
 * Draws the inside of one action row: the action's icon at 24 dp, a 12 dp gap, and its label in 16
 * sp medium text, with DeleteAction muted to Neutral.Tone40.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alpha.showcase.ui.sourcelist.DeleteAction
import com.alpha.showcase.ui.sourcelist.SourceLabel
import theme.Neutral

internal class SourceItemContent(private val source: SourceLabel) {
    @Composable
    fun render() {
        val icon = source.sourceIcon()
        val label = source.label
        // DeleteAction is compared with ==, so only that single instance gets the muted tone;
        // every other action uses onSurface.
        val accentColor = if (source == DeleteAction) Neutral.Tone40 else MaterialTheme.colorScheme.onSurface

        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier
                .size(24.dp),
            tint = accentColor
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = if (source == DeleteAction) Neutral.Tone40 else MaterialTheme.colorScheme.onSurface
        )
    }
}
