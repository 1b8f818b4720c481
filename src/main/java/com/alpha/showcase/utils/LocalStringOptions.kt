package com.alpha.showcase.utils

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * The text options of the UI: the language index, whose script decides the layout direction.
 */
class LocalStringOptions(val language: Int = 0) {
    fun isRtl(): Boolean {
        val tag = languageTagOf(language)
        val locale = if (tag.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(tag)
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }
}
