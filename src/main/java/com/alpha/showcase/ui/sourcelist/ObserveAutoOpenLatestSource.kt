/*
 * Reopens the most recently used source once settings are loaded and autoOpenLatestSource is on.
 * After a two-second wait it reads the stored name from App.themeNameFlow and finds each source
 * with that name while the screen is resumed. For sources that are not Local it waits for a
 * network first, then asks the view model to open the player.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.networkfile.storage.remote.Local
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.vm.UiState
import remote.RemoteApi
import kotlinx.coroutines.delay
import network.NetworkUtils

internal suspend fun observeAutoOpenLatestSource(
    allSources: List<RemoteApi>,
    context: Context,
    vm: SourceViewModel,
    resumedState: MutableState<Boolean>,
    state: UiState<*>,
) {
    if (state !is UiState.Content) return
    val settings = state.data as Settings
    if (!settings.autoOpenLatestSource) return

    kotlinx.coroutines.delay(2000)
    val latestSourceName = App.themeNameFlow.value
    if (latestSourceName.isNotBlank()) {
        for (source in allSources) {
            if (source.name == latestSourceName && resumedState.value) {
                if (source !is Local) {
                    // 网络有效性检测
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastHelper.showToast(
                            context,
                            context.getString(ResourceIds.networkUnavailable)
                        )
                        // Polls once a second with no timeout, and the toast above is shown only
                        // once.
                        while (!NetworkUtils.isNetworkAvailable(context)) {
                            delay(1000)
                        }
                    }
                }
                vm.openPlayer(context, source, settings)
            }
        }
    }
}
