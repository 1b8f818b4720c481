/*
 * Asks the view model to load the source list again.
 */
package com.alpha.showcase.ui.sourcelist

internal suspend fun reloadSourceList(
    viewModel: SourceViewModel,
) {
    viewModel.getSourceList()
}
