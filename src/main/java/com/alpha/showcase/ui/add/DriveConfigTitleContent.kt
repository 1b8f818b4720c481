/*
 * Renders the configuration page title as bold text from the configTitle resource; the Photos
 * title content uses the same resource and style.
 */
package com.alpha.showcase.ui.add

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.res.stringResource

val DriveConfigTitleContent: @Composable () -> Unit = {
    Text(
        stringResource(ResourceIds.configTitle),
        style = TextStyle(fontWeight = FontWeight.Bold)
    )
}
