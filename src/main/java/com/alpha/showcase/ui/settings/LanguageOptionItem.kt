/*
 * Renders the default-language entry of a language list, using the R.string.language_default text.
 * The entry is checked when getLanguageIndex(languageIndex) is 0. A click stores 0 into
 * languageIndex. When App.isDebugMode() is true, it then passes the stored index to
 * onLanguageSelected under "Language" and hides the dialog through aboutDialogState.
 */
package com.alpha.showcase.ui.settings

import a1.e_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.foundation.lazy.h_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import l1.i_2

class LanguageOptionItem(
    private val onLanguageSelected: (String, Any) -> Any,
    private val languageIndex: b2_2,
    private val aboutDialogState: e2_2<Boolean>,
) :
    (h_2, m_2, Int) -> Unit {

    override fun invoke(
        p1: h_2,
        p2: m_2,
        p3: Int
    ) {
        renderItem(p1, p2, p3)
    }

    /**
     * The value is read back with getLanguageIndex after setLanguageIndex, so the listener gets
     * the index just written, not the one that was shown before the click.
     */
    private fun onLanguageSelected(
        onLanguageSelected: (String, Any) -> Any,
        languageIndex: b2_2,
        aboutDialogState: e2_2<Boolean>
    ) {
        setLanguageIndex(languageIndex, 0)
        if (App.isDebugMode()) {
            onLanguageSelected("Language", getLanguageIndex(languageIndex))
            setAboutDialogVisible(aboutDialogState, false)
        }
    }

    fun renderItem(scope: h_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    523768672,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:405)"
                )
            val text = e_2.a(R.string.language_default, composer, 0)
            // For example, once a click has stored 0, this entry shows as checked on the next
            // pass; with 3 stored, it shows as unchecked.
            val isChecked = getLanguageIndex(languageIndex) == 0
            val contentPadding = o1_2.f(i_2.A(12), i_2.A(8))

            // Remembered click callback, recreated when the listener changes.
            composer.U(-1746271574)
            // Only the listener is checked. languageIndex and aboutDialogState stay as they were
            // captured by the lambda that is already stored.
            val invalid = composer.T(onLanguageSelected)
            var onClick = composer.B()
            if (invalid || onClick === m_2.a.a()) {
                onClick = { onLanguageSelected(onLanguageSelected, languageIndex, aboutDialogState) }
                composer.t(onClick)
            }
            composer.O()

            @Suppress("UNCHECKED_CAST")
            PreferenceSingleChoiceItem(
                null,
                text,
                isChecked,
                contentPadding,
                onClick as () -> Unit,
                composer,
                3072,
                1
            )
            if (w_2.L())
                w_2.T()
        }
    }
}
