package com.alpha.showcase.vm

/** What a screen's view model holds: still loading, the loaded data, or why loading failed. */
sealed class UiState<out T> {
    data object Loading : UiState<Nothing>()
    data class Content<out T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()
}
