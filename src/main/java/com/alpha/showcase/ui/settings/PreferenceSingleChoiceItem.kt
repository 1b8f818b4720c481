package com.alpha.showcase.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * One option of a single-choice list: its title and a radio button that shows whether it is the
 * chosen one; a click on the row chooses it.
 */
@Composable
fun PreferenceSingleChoiceItem(
    icon: ImageVector? = null,
    titleTxt: String,
    checked: Boolean,
    paddingValues: PaddingValues,
    onClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(paddingValues),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 12.dp))
        Text(titleTxt)
        Spacer(Modifier.weight(1f))
        RadioButton(selected = checked, onClick = onClick)
    }
}
