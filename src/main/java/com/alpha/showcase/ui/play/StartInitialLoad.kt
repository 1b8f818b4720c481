/*
 * Starts the first paging load in a coroutine and returns at once, before that load finishes.
 * isInitializing is set true before launch and false on both the success and failure paths, so
 * callers can show progress meanwhile.
 */
package com.alpha.showcase.ui.play

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import remote.RemoteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun startInitialLoad(
    coroutineScope: CoroutineScope,
    isInitializing: MutableState<Boolean>,
    viewModel: PlayViewModel,
    api: RemoteApi,
    recursive: Boolean,
    supportVideo: Boolean,
    sortRule: Int,
    onDataLoaded: ((Int) -> Unit)?,
    onError: ((String) -> Unit)?,
    dataCount: MutableIntState
) {
    PlayStateKt.setBooleanState(isInitializing, true)
    coroutineScope.launch {
        try {
            viewModel.initializePagingData(
                api = api,
                recursive = recursive,
                supportVideo = supportVideo,
                sortRule = sortRule
            )

            // Reads dataCount only after initializePagingData returns.
            onDataLoaded?.invoke(PlayStateKt.getIntState(dataCount))

            PlayStateKt.setBooleanState(isInitializing, false)
        } catch (e: Exception) {
            Timber.d(e, "Error during smart initialization")
            // Falls back to a fixed text when the exception has no message.
            onError?.invoke(e.message ?: "Initialization error")
            PlayStateKt.setBooleanState(isInitializing, false)
        }
    }
}
