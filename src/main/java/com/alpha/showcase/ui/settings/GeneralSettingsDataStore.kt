package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One preferences DataStore per process for the general settings (PreferenceKeys) and the
 * encryption key material; never open another on this file.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "general_settings")
