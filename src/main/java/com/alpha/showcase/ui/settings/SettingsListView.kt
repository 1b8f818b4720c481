package com.alpha.showcase.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R
import com.alpha.showcase.utils.getLanguageLabel
import com.alpha.showcase.utils.supportedLanguages
import kotlinx.coroutines.launch

/**
 * The Settings route: the general settings with their stored values. A switch saves at once; the
 * language row moves to the next offered language. App applies each saved value.
 */
@Composable
fun SettingsListView() {
    val context = LocalContext.current
    val repository = remember { GeneralSettingsRepository(context.settingsDataStore) }
    val preferences by repository.generalPreferenceFlow.collectAsState(initial = null)
    val current = preferences ?: return
    val scope = rememberCoroutineScope()
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            SettingRow(stringResource(R.string.language), getLanguageLabel(current.language)) {
                scope.launch {
                    repository.saveGeneralPreference(PreferenceKeys.languageKey, (current.language + 1) % supportedLanguages.size)
                }
            }
        }
        listOf(
            Triple(R.string.anonymous_usage, PreferenceKeys.anonymousUsageKey, current.anonymousUsage),
            Triple(R.string.boot_launcher, PreferenceKeys.bootLauncherKey, current.bootLauncher),
            Triple(R.string.open_as_server, PreferenceKeys.openAsServerKey, current.openAsServer),
            Triple(R.string.anti_burn_in, PreferenceKeys.antiBurnInKey, current.antiBurnIn),
        ).forEach { (title, key, checked) ->
            item {
                SettingRow(stringResource(title), null, checked) {
                    scope.launch { repository.saveGeneralPreference(key, !checked) }
                }
            }
        }
    }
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
