/*
 * Draws the Photos config page title in bold from the configTitle resource, with the same text and
 * style as the drive page title.
 */
package com.alpha.showcase.ui.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.res.stringResource

val PhotosTitleContent: @Composable () -> Unit = {
    Text(
        stringResource(ResourceIds.configTitle),
        style = TextStyle(fontWeight = FontWeight.Bold)
    )
}
