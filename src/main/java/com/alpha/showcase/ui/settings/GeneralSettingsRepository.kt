/*
 * Turns a Preferences DataStore into GeneralPreferences snapshots, putting a fixed default in
 * place of each key that is absent. Callers can observe the flow, read one snapshot while blocking
 * the calling thread, or suspend while writing a single key. Writes show up for readers through
 * the same DataStore data stream.
 */
package com.alpha.showcase.ui.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GeneralSettingsRepository(
    private val generalPreferenceDataStore: DataStore<Preferences>
) {
    /**
     * The getter builds a new mapped Flow on each access. For example, an empty store gives
     * language 0, darkMode 1, cacheSize 500, screenSetting -1 and a window from 390 to 1200.
     */
    val generalPreferenceFlow: Flow<GeneralPreferences>
        get() = generalPreferenceDataStore.data.map { preferences ->
            GeneralPreferences(
                language = preferences[PreferenceKeys.languageKey] ?: 0,
                darkMode = preferences[PreferenceKeys.darkModeKey] ?: 1,
                anonymousUsage = preferences[PreferenceKeys.anonymousUsageKey] ?: true,
                cacheSize = preferences[PreferenceKeys.cacheSizeKey] ?: 500, //default 500
                latestSource = preferences[PreferenceKeys.latestSourceKey] ?: "",
                bootLauncher = preferences[PreferenceKeys.bootLauncherKey] ?: false,
                openAsServer = preferences[PreferenceKeys.openAsServerKey] ?: false,
                screenSetting = preferences[PreferenceKeys.screenSettingKey] ?: -1,
                screenSettingStart = preferences[PreferenceKeys.screenSettingStartKey] ?: 390,
                screenSettingEnd = preferences[PreferenceKeys.screenSettingEndKey] ?: 1200,
                forceOrientation = preferences[PreferenceKeys.forceOrientationKey] ?: -1,
                antiBurnIn = preferences[PreferenceKeys.antiBurnInKey] ?: false
            )
        }

    /**
     * Blocks the calling thread until the DataStore emits, and first() then cancels the collection
     * after that single value.
     */
    fun getGeneralPreference(): GeneralPreferences = runBlocking {
        withContext(Dispatchers.IO) {
            generalPreferenceFlow.first()
        }
    }

    /**
     * The generic T ties the type of value to the type of key, so a mismatched pair does not
     * compile.
     */
    suspend fun <T> saveGeneralPreference(key: Preferences.Key<T>, value: T) {
        withContext(Dispatchers.IO) {
            // edit applies the change as one atomic update and suspends until it is persisted.
            generalPreferenceDataStore.edit { preferences ->
                preferences[key] = value
            }
        }
    }
}
