/*
 * Asks the view model to clear all caches from a coroutine on the caller's scope.
 */
package com.alpha.showcase.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ClearCacheEffect(scope: CoroutineScope, viewModel: CacheManagementViewModel) {
    scope.launch {
        viewModel.clearAllCache()
    }
}
