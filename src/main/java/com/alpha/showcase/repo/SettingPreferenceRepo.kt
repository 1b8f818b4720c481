/*
 * Reads and replaces the whole Settings object held in a DataStore, one snapshot at a time.
 */
package com.alpha.showcase.repo

import androidx.datastore.core.DataStore
import com.alpha.showcase.preference.datastore.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SettingPreferenceRepo(
    private val settingPreferenceDataStore: DataStore<Settings>
) {
    /**
     * first() suspends until the DataStore emits once, then stops collecting.
     */
    suspend fun getSettings() = settingPreferenceDataStore.data.first()

    suspend fun saveSettings(settings: Settings) {
        withContext(Dispatchers.IO) {
            settingPreferenceDataStore.updateData {
                settings
            }
        }
    }
}
