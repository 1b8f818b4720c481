/*
 * Suspending wrapper that calls the view model's navigateUp.
 */
package com.alpha.showcase.ui.dialog

suspend fun navigateUpAction(viewModel: NetworkFolderPickerViewModel) {
    viewModel.navigateUp()
}
