/*
 * Holds cache statistics plus loading and error fields for a settings screen and exposes them as a
 * read-only state flow. Both operations launch in the view model's scope and set the loading flag
 * first. Each update replaces the whole state through copy, so fields that are not named keep
 * their values. After a successful clear, the stats are reloaded through loadCacheStats, which
 * starts its own coroutine and sets loading again.
 */
package com.alpha.showcase.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alpha.showcase.repo.cache.CacheManagementUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CacheManagementViewModel(application: Application) : AndroidViewModel(application) {

    private val cacheUtils = CacheManagementUtils.obtain(application)

    private val _uiState = MutableStateFlow(CacheManagementUiState())
    val uiState: StateFlow<CacheManagementUiState> = _uiState.asStateFlow()

    /**
     * 加载缓存统计信息
     */
    fun loadCacheStats() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                val stats = cacheUtils.getCacheStats()
                // Setting error to null drops a message left by an earlier failed load or clear
                // once a load succeeds.
                _uiState.value = _uiState.value.copy(stats = stats, isLoading = false, error = null)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "加载缓存统计失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 清空所有缓存
     */
    fun clearAllCache() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                cacheUtils.clearAllCache()
                // This returns as soon as the reload is launched, so isLoading stays true here
                // until the reload's own success or failure path turns it off.
                loadCacheStats() // 重新加载统计信息
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "清空缓存失败: ${e.message}"
                )
            }
        }
    }
}
