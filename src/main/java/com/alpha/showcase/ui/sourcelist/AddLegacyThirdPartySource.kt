/*
 * Passes a legacy third-party Local source to the view model's addSourceList unchanged.
 */
package com.alpha.showcase.ui.sourcelist

import com.alpha.networkfile.storage.remote.Local

internal suspend fun addLegacyThirdPartySource(
    viewModel: SourceViewModel,
    local: Local,
) {
    viewModel.addSourceList(local)
}
