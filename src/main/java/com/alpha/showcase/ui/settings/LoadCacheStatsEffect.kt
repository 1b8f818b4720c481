/*
 * Loads cache statistics once on entering composition; the Unit key prevents reruns on
 * recomposition.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun LoadCacheStatsEffect(viewModel: CacheManagementViewModel) {
    LaunchedEffect(Unit) {
        viewModel.loadCacheStats()
    }
}
