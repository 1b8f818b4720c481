/*
 * Gives every Context one shared DataStore of Settings, saved to settings.pb by
 * SettingsSerializer.
 */
package com.alpha.showcase.repo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.alpha.showcase.preference.datastore.Settings

internal val Context.settingsDataStore: DataStore<Settings> by dataStore(
    fileName = "settings.pb",
    serializer = SettingsSerializer
)
