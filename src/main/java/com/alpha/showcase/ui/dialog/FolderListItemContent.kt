/*
 * Renders one folder-list row for a lazy list item. invoke fills in change bits the caller left
 * open, skips the row only when nothing changed and the composer allows it, and otherwise shows
 * the entry at index as a DirectoryItem through FolderListItem. For a directory, both a click and
 * the navigate action launch navigateTo with its path in the given scope; a file gets no navigate
 * action and clicking it does nothing.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FolderListItemContent(
    private val items: List<*>,
    private val scope: CoroutineScope,
    private val viewModel: NetworkFolderPickerViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Work out which arguments changed when the caller left it undecided
        var i2 = changed
        if ((changed and 6) == 0) i2 = changed or if (composer.changed(lazyItemScope)) 4 else 2
        if ((changed and 48) == 0) i2 = i2 or if (composer.changed(index)) 32 else 16
        // With changed 0 and neither argument changed, i2 becomes 2 or 16 = 18, and 18 and 147 is
        // 18, not 146, so the row is still rendered.
        if ((i2 and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(802480018, i2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            val item = items[index] as DirectoryItem
            // The row is a composable, so it runs through a composable lambda invoked with this
            // composer.
            val content: @Composable () -> Unit = { FolderListItem(
                item = item,
                onClick = {
                    if (item.isDirectory) {
                        scope.launch {
                            viewModel.navigateTo(item.path)
                        }
                    }
                },
                onNavigate = if (item.isDirectory) {
                    { scope.launch { viewModel.navigateTo(item.path) } }
                } else {
                    null
                }
            ) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
