/*
 * Keeps settings-screen state from two stores. A Settings object read through
 * SettingPreferenceRepo is exposed as uiState, which starts as Loading and becomes Content after
 * init's first read. General preferences are exposed as settingsState. saveSettings writes a
 * Settings object and then emits it without rereading. saveGeneralSetting only writes, so its
 * change reaches settingsState through the repository flow.
 */
package com.alpha.showcase.ui.settings

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alpha.showcase.app.App
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.repo.SettingPreferenceRepo
import com.alpha.showcase.repo.settingsDataStore as settingsDataStore2
import com.alpha.showcase.vm.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel :
    ViewModel() {
    private val preferenceRepo =
        SettingPreferenceRepo(
            App.instance.settingsDataStore2,
        )
    private val generalSettingsRepo = GeneralSettingsRepository(App.instance.settingsDataStore)
    private val uiStateFlow =
        MutableStateFlow<UiState<Settings>>(UiState.Loading)
    val uiState: StateFlow<UiState<Settings>> =
        uiStateFlow

    /**
     * Holds null until the flow's first value arrives. Upstream collection stops 5000 ms after the
     * last subscriber leaves.
     */
    val settingsState =
        generalSettingsRepo
            .generalPreferenceFlow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null,
            )

    init {
        viewModelScope.launch {
            getSettings()
        }
    }

    suspend fun getSettings() {
        withContext(Dispatchers.IO) {
            val settings = preferenceRepo.getSettings()
            // This emit is launched rather than awaited, so getSettings can return before uiState
            // holds Content.
            viewModelScope.launch {
                uiStateFlow.emit(
                    UiState.Content(settings),
                )
            }
        }
    }

    fun saveGeneralSetting(
        key: Preferences.Key<Any>,
        value: Any,
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
        ) {
            generalSettingsRepo.saveGeneralPreference(key, value)
        }
    }

    fun saveSettings(settings: Settings) {
        viewModelScope.launch(
            Dispatchers.IO,
        ) {
            preferenceRepo.saveSettings(settings)
            // The emitted value is the argument itself, not one read back from the store.
            uiStateFlow.emit(
                UiState.Content(settings),
            )
        }
    }
}
