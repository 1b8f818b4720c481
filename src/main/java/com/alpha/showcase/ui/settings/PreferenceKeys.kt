package com.alpha.showcase.ui.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Holds the DataStore preference keys, all built once when the object is initialised.
 */
object PreferenceKeys {
    // The store matches entries by these strings, not by field names. Renaming a string leaves
    // values saved under the old name unreachable.
    val languageKey: Preferences.Key<Int> = intPreferencesKey("language")
    val darkModeKey: Preferences.Key<Int> = intPreferencesKey("dark_mode")
    // Keys come from three different factories. Each name must stay paired with one factory,
    // because a key with the same name made by another factory addresses the same stored entry.
    val anonymousUsageKey: Preferences.Key<Boolean> = booleanPreferencesKey("anonymous_usage")
    val cacheSizeKey: Preferences.Key<Int> = intPreferencesKey("cache_size")
    val latestSourceKey: Preferences.Key<String> = stringPreferencesKey("latest_source")
    val systemScreenSaverKey: Preferences.Key<Boolean> = booleanPreferencesKey("system_screen_saver")
    val bootLauncherKey: Preferences.Key<Boolean> = booleanPreferencesKey("boot_launcher")
    val openAsServerKey: Preferences.Key<Boolean> = booleanPreferencesKey("open_as_server")
    val screenSettingKey: Preferences.Key<Int> = intPreferencesKey("screen_setting")
    // The start and end keys are separate entries, so writing one never updates the other.
    // Callers keep the pair consistent themselves.
    val screenSettingStartKey: Preferences.Key<Int> = intPreferencesKey("screen_setting_start")
    val screenSettingEndKey: Preferences.Key<Int> = intPreferencesKey("screen_setting_end")
    val forceOrientationKey: Preferences.Key<Int> = intPreferencesKey("force_orientation")
    val antiBurnInKey: Preferences.Key<Boolean> = booleanPreferencesKey("anti_burn_in")
}
