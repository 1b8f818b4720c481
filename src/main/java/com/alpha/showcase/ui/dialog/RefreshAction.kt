/*
 * Suspending wrapper that calls the view model's refresh.
 */
package com.alpha.showcase.ui.dialog

suspend fun refreshAction(viewModel: NetworkFolderPickerViewModel) {
    viewModel.refresh()
}
