package com.alpha.showcase.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.DownloadState
import com.alpha.showcase.utils.Release
import com.alpha.showcase.utils.UpdateExt
import com.alpha.showcase.utils.getLanguageLabel
import com.alpha.showcase.utils.supportedLanguages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Settings route: SettingsMenu's sections with the general settings' stored values. A change is
 * saved at once and App applies each saved value; the language row moves to the next offered
 * language. Cache shows the cached items and clears them. About checks for an update, downloads and installs a newer one, and opens the about dialog with the membership.
 */
@Composable
fun SettingsListView() {
    val context = LocalContext.current
    val repository = remember { GeneralSettingsRepository(context.settingsDataStore) }
    val preferences by repository.generalPreferenceFlow.collectAsState(initial = null)
    val current = preferences ?: return
    val scope = rememberCoroutineScope()
    val showUpdateInfo = remember { mutableStateOf(false) }
    val logExportOpen = remember { mutableStateOf(false) }
    val cacheViewModel = viewModel { CacheManagementViewModel(App.instance) }
    val cacheState by cacheViewModel.uiState.collectAsState()
    fun <T> save(key: Preferences.Key<T>, value: T) {
        scope.launch { repository.saveGeneralPreference(key, value) }
    }
    LazyColumn(Modifier.fillMaxSize()) {
        SettingsMenu.getItems().forEach { section ->
            section as SettingsMenuItem
            item { Text(section.title, Modifier.padding(start = 20.dp, top = 16.dp), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary) }
            when (section) {
                SettingsMenuItem.General -> {
                    item {
                        SettingRow(stringResource(R.string.language), getLanguageLabel(current.language)) {
                            save(PreferenceKeys.languageKey, (current.language + 1) % supportedLanguages.size)
                        }
                    }
                    switchRow(R.string.anonymous_usage, current.anonymousUsage) { save(PreferenceKeys.anonymousUsageKey, it) }
                    switchRow(R.string.boot_launcher, current.bootLauncher) { save(PreferenceKeys.bootLauncherKey, it) }
                    switchRow(R.string.open_as_server, current.openAsServer) { save(PreferenceKeys.openAsServerKey, it) }
                }
                SettingsMenuItem.Display -> {
                    choiceRows(ScreenRotation.getAll(), current.forceOrientation) { save(PreferenceKeys.forceOrientationKey, it) }
                    switchRow(R.string.anti_burn_in, current.antiBurnIn) { save(PreferenceKeys.antiBurnInKey, it) }
                }
                SettingsMenuItem.ScreenSaver -> {
                    choiceRows(ScreenDimming.getAll(), current.screenSetting) { save(PreferenceKeys.screenSettingKey, it) }
                    item { TimeRangeRow(current.screenSettingStart, current.screenSettingEnd, scope, repository) }
                }
                SettingsMenuItem.Cache -> {
                    item { SettingRow(stringResource(R.string.cache_size), "${current.cacheSize} MB") {} }
                    item {
                        LoadCacheStatsEffect(cacheViewModel)
                        val stats = cacheState.stats
                        SettingRow(stringResource(R.string.clear_cache), stats?.let { "${it.totalItems}" }) {
                            ClearCacheEffect(scope, cacheViewModel)
                        }
                    }
                }
                SettingsMenuItem.About -> {
                    item {
                        val release = UpdateExt.newerRelease
                        SettingRow(
                            stringResource(R.string.check_update),
                            if (showUpdateInfo.value && release != null) stringResource(R.string.update_available, release.name) else null
                        ) { scope.launch { checkUpdateInfo(showUpdateInfo, scope, context) } }
                    }
                    if (showUpdateInfo.value) UpdateExt.newerRelease?.let { release -> item { UpdateDownloadRow(release, scope) } }
                    item { SettingRow(stringResource(R.string.membership), null) { aboutDialogOpen.value = true } }
                    item {
                        Row(Modifier.padding(horizontal = 12.dp)) { VersionItem(aboutDialogOpen, logExportOpen).renderItem(this) }
                    }
                }
            }
        }
    }
}

/** Downloads the newer release and installs it (startUpdateDownload); the button shows the download's state. */
@Composable
private fun UpdateDownloadRow(release: Release, scope: CoroutineScope) {
    val context = LocalContext.current
    val downloadState = remember { mutableStateOf<DownloadState?>(null) }
    val storagePermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    val installSettingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    Row(Modifier.padding(horizontal = 20.dp)) {
        Button(onClick = {
            scope.launch(Dispatchers.Main) {
                startUpdateDownload(release.assets, release.version, context, storagePermissionLauncher, installSettingsLauncher, downloadState)
            }
        }) { DownloadButtonLabel(mutableStateOf(downloadState.value ?: DownloadState.NotYet)) }
    }
}

private fun LazyListScope.switchRow(title: Int, checked: Boolean, onChange: (Boolean) -> Unit) = item {
    SettingRow(stringResource(title), null, checked) { onChange(!checked) }
}

private fun LazyListScope.choiceRows(options: List<SettingOption>, chosen: Int, onChoose: (Int) -> Unit) =
    options.forEach { option ->
        item {
            PreferenceSingleChoiceItem(
                titleTxt = stringResource(option.resId),
                checked = option.value == chosen,
                paddingValues = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
                onClick = { onChoose(option.value) }
            )
        }
    }

/** The screen saver's daily time range, in minutes of the day; the stored bounds change when the drag ends. */
@Composable
private fun TimeRangeRow(start: Int, end: Int, scope: CoroutineScope, repository: GeneralSettingsRepository) {
    val range = remember(start, end) { mutableStateOf(start.toFloat()..end.toFloat()) }
    fun time(minutes: Float) = "%02d:%02d".format(minutes.toInt() / 60, minutes.toInt() % 60)
    SettingRow(stringResource(R.string.time_range), "${time(range.value.start)} - ${time(range.value.endInclusive)}") {}
    RangeSlider(
        value = range.value,
        onValueChange = { range.value = it },
        valueRange = 0f..1440f,
        modifier = Modifier.padding(horizontal = 20.dp),
        onValueChangeFinished = {
            scope.launch {
                repository.saveGeneralPreference(PreferenceKeys.screenSettingStartKey, range.value.start.toInt())
                repository.saveGeneralPreference(PreferenceKeys.screenSettingEndKey, range.value.endInclusive.toInt())
            }
        }
    )
}

@Composable
private fun SettingRow(title: String, value: String?, checked: Boolean? = null, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.weight(1f))
        if (value != null) Text(value, style = MaterialTheme.typography.bodyMedium)
        if (checked != null) Switch(checked = checked, onCheckedChange = { onClick() })
    }
}
