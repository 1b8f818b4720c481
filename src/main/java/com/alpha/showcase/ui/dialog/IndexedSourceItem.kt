/*
 * Renders one tappable row of the action dialog: it looks up the action by index, draws it with
 * SourceItemContent, and forwards a click to onAction only while the shared selected flag reads
 * true.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ui.sourcelist.SourceLabel
import theme.Dimens

internal class IndexedSourceItem(
    private val items: List<SourceLabel>,
    private val onAction: (SourceLabel?) -> Unit,
    private val selected: MutableState<Boolean>
) {
    @Composable
    fun render(index: Int) {
        // index comes from itemsIndexed over the same list, so it stays in bounds there; any other
        // caller must pass an index below items.size.
        val source = items[index]

        Surface(
            onClick = {
                if (selected.readDialogStateFlag()) {
                    onAction(source)
                }
            },
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = Color.Transparent
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SourceItemContent(source = source).render()
            }
        }
    }
}
