package com.alpha.showcase.utils

import java.util.Locale

/**
 * The languages the app offers, by the index stored in the language setting; 0 follows the system.
 */
val supportedLanguages: Map<Int, String> = linkedMapOf(
    0 to "",
    1 to "en",
    2 to "zh-CN",
)

fun languageTagOf(index: Int): String = supportedLanguages[index] ?: ""

fun getLanguageLabel(index: Int): String {
    val tag = languageTagOf(index)
    if (tag.isEmpty()) return "System"
    val locale = Locale.forLanguageTag(tag)
    return locale.getDisplayName(locale)
}
