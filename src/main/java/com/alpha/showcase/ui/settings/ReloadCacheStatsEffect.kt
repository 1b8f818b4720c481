/*
 * Triggers a fresh cache statistics load through the view model from any given coroutine scope.
 */
package com.alpha.showcase.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ReloadCacheStatsEffect(scope: CoroutineScope, viewModel: CacheManagementViewModel) {
    scope.launch {
        viewModel.loadCacheStats()
    }
}
