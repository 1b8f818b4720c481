/*
 * Renders one entry of a theme-mode choice list as a PreferenceSingleChoiceItem. The entry is
 * checked when its optionIndex equals the value read by getThemeMode(themeMode). A click writes
 * optionIndex into themeMode through setThemeMode. Only when App.isDebugMode() is true does the
 * click also send the index to onChanged under "DarkMode" and hide the dialog through
 * darkModeDialogState.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.o1_2
import androidx.compose.foundation.lazy.h_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import com.alpha.showcase.app.App
import l1.i_2

class ItemOptionRow(
    private val label: String,
    private val optionIndex: Int,
    private val onChanged: (String, Any) -> Any,
    private val themeMode: b2_2,
    private val darkModeDialogState: e2_2<Boolean>,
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
     * themeMode is updated on every click. When App.isDebugMode() is false, the listener call and
     * the dialog close are skipped, so the new value lives only in themeMode.
     */
    private fun onOptionSelected(
        optionIndex: Int,
        onChanged: (String, Any) -> Any,
        themeMode: b2_2,
        darkModeDialogState: e2_2<Boolean>
    ) {
        setThemeMode(themeMode, optionIndex)
        if (App.isDebugMode()) {
            onChanged("DarkMode", optionIndex)
            setDarkModeDialogVisible(darkModeDialogState, false)
        }
    }

    fun renderItem(scope: h_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -304538373,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:475)"
                )
            // Example: with getThemeMode(themeMode) returning 2, only the row built with
            // optionIndex 2 renders as checked, and every other row renders unchecked.
            val isChecked = optionIndex == getThemeMode(themeMode)
            val contentPadding = o1_2.f(i_2.A(12), i_2.A(8))

            // Remembered click callback, recreated when the option or listener changes.
            composer.U(-1224400529)
            // Only optionIndex and onChanged are checked. themeMode and darkModeDialogState are
            // also captured by the lambda, but a change to them alone does not cause a new lambda
            // to be built.
            val invalid = composer.c(optionIndex) or composer.T(onChanged)
            var onClick = composer.B()
            if (invalid || onClick === m_2.a.a()) {
                onClick = { onOptionSelected(optionIndex, onChanged, themeMode, darkModeDialogState) }
                composer.t(onClick)
            }
            composer.O()

            @Suppress("UNCHECKED_CAST")
            PreferenceSingleChoiceItem(
                null,
                label,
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
