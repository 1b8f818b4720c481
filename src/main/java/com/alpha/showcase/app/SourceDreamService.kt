/*
 * Looks up the most recently used source name in preferences, finds the loaded storage source with
 * that name and stores it in the given reference.
 */
package com.alpha.showcase.app

import com.alpha.networkfile.storage.StorageSources
import com.alpha.showcase.ui.settings.PreferenceKeys
import com.alpha.showcase.vm.UiState
import com.alpha.showcase.vm.isContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import remote.RemoteApi

private suspend fun findRemoteApi(remoteApi: Ref.ObjectRef<RemoteApi?>) {
    val dataStore = dataStore()
    val settings = dataStore.data.first()
    val sourceName = settings[PreferenceKeys.latestSourceKey] ?: ""
    if (sourceName.isNotBlank()) {
        val sourceViewModel = obtainSourceViewModel()
        // Reads only the current state, so nothing is found if the sources have not loaded yet.
        val state = sourceViewModel.storageSourcesState.value
        if (state.isContent()) {
            (state as UiState.Content<StorageSources>).data.sources.forEach {
                // Every match overwrites the element, so the last source with that name wins.
                if (it.name == sourceName) {
                    remoteApi.element = it
                }
            }
        }
    }
}
