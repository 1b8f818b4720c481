/*
 * Passes a picked Local source straight to the view model's addSourceList.
 */
package com.alpha.showcase.ui.sourcelist

import com.alpha.networkfile.storage.remote.Local

internal suspend fun addPickedLocalSource(
    viewModel: SourceViewModel,
    source: Local,
) {
    viewModel.addSourceList(source)
}
