/*
 * Suspends until the settings flow gives its first value, then hands that snapshot to the view
 * model to open the player for the source.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import com.alpha.showcase.app.AppState
import com.alpha.showcase.preference.datastore.Settings
import kotlinx.coroutines.flow.first
import remote.RemoteApi

internal suspend fun openSourceWithSettings(
    viewModel: SourceViewModel,
    context: Context,
    source: RemoteApi
) {
    // first() throws if the flow completes without a value, and the cast throws if the value is
    // not Settings.
    val settings: Settings = AppState.getSettingsFlow().first() as Settings
    viewModel.openPlayer(context, source, settings)
}
