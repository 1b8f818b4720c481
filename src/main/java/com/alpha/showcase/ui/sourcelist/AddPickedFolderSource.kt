/*
 * Hands a picked folder, as a Local, to the view model's addSourceList.
 */
package com.alpha.showcase.ui.sourcelist

import com.alpha.networkfile.storage.remote.Local

internal suspend fun addPickedFolderSource(
    viewModel: SourceViewModel,
    local: Local,
) {
    viewModel.addSourceList(local)
}
