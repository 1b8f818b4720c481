/*
 * Fills the picker header's options dropdown with two display-mode items. OptionsMenuSection
 * builds a DisplayModeMenuContent holding the view model and the menu's expanded flag, then
 * invokes it with the current composer. When the change bits report nothing changed and the
 * composer can skip, the earlier content is kept; otherwise both items are emitted. Each item's
 * click sets one DisplayMode on the view model, then writes false to the shared expanded flag so
 * the menu closes after a choice.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Keeps the view model and expanded flag that both item click handlers act on.
 */
private class DisplayModeMenuContent(
    private val viewModel: NetworkFolderPickerViewModel,
    private val menuExpanded: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The mode is requested before the flag is cleared, so the menu closes only after the new mode
     * has been passed on.
     */
    private fun selectFoldersOnly(model: NetworkFolderPickerViewModel, state: MutableState<Boolean>) {
        model.setDisplayMode(DisplayMode.FOLDERS_ONLY)
        state.value = false
    }

    private fun selectFoldersAndFiles(model: NetworkFolderPickerViewModel, state: MutableState<Boolean>) {
        model.setDisplayMode(DisplayMode.FOLDERS_AND_FILES)
        state.value = false
    }

    override fun invoke(dropdownScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping: reuse the previous content
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd(); return
        }
        if (isTraceInProgress()) traceEventStart(-518530859, changed, -1, "com.alpha.showcase.ui.dialog.NetworkFolderPickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NetworkFolderPickerDialog.kt:166)")
        // The items are composables, so they run through a composable lambda invoked with this
        // composer.
        val content: @Composable () -> Unit = {
            DropdownMenuItem(
                text = NetworkFolderPickerComposables.foldersOnlyText,
                onClick = { selectFoldersOnly(viewModel, menuExpanded) }
            )
            DropdownMenuItem(
                text = NetworkFolderPickerComposables.foldersAndFilesText,
                onClick = { selectFoldersAndFiles(viewModel, menuExpanded) }
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
        if (isTraceInProgress()) traceEventEnd()
    }
}

/**
 * The picker header's options menu: the two display modes; choosing one closes the menu.
 */
@Composable
internal fun ColumnScope.OptionsMenuSection(model: NetworkFolderPickerViewModel, menuExpanded: MutableState<Boolean>) {
    // Passing 0 as the change bits means (0 and 17) is 0, not 16, so the skip check in invoke
    // fails and the items are always emitted.
    DisplayModeMenuContent(model, menuExpanded).invoke(this, currentComposer, 0)
}
