package com.alpha.showcase.ui.settings

/**
 * The sections of the Settings route, in the order SettingsMenu lists them.
 */
sealed class SettingsMenuItem(val title: String) {
    data object General : SettingsMenuItem("General")
    data object Display : SettingsMenuItem("Display")
    data object ScreenSaver : SettingsMenuItem("Screen saver")
    data object Cache : SettingsMenuItem("Cache")
    data object About : SettingsMenuItem("About")
}
