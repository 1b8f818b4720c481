package com.alpha.showcase.ui.settings

/**
 * One choice of a setting: the stored value, its name and the string resource shown for it.
 */
abstract class SettingOption(val value: Int, val label: String, val resId: Int)
