/*
 * Holds one snapshot of the general app settings; the repository fills every field except
 * systemScreenSaver, which therefore keeps its false default.
 */
package com.alpha.showcase.ui.settings

data class GeneralPreferences(
    val language: Int,
    val darkMode: Int,
    val anonymousUsage: Boolean,
    val systemScreenSaver: Boolean = false,
    val cacheSize: Int,
    val latestSource: String,
    val bootLauncher: Boolean,
    val openAsServer: Boolean,
    val screenSetting: Int,
    val screenSettingStart: Int,
    val screenSettingEnd: Int,
    val forceOrientation: Int,
    val antiBurnIn: Boolean
) {
}
