/*
 * Suspending wrapper that calls the view model's navigateTo with the given path.
 */
package com.alpha.showcase.ui.dialog

suspend fun navigateToPathAction(viewModel: NetworkFolderPickerViewModel, path: String) {
    viewModel.navigateTo(path)
}
