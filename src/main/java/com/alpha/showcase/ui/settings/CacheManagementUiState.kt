package com.alpha.showcase.ui.settings

import com.alpha.showcase.repo.database.cache.CacheStats

/**
 * The cache screen's state: the last loaded stats, whether a load or clear is running, and the
 * last error message.
 */
data class CacheManagementUiState(
    val stats: CacheStats? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
