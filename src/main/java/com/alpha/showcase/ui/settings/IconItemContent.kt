/*
 * Renders the theme-mode setting in one of two forms, chosen by App.isDebugMode(). When it returns
 * false, a SegmentedControl over the themeModeOptions list lets the user pick, and each pick goes
 * to onSelected under "DarkMode", followed by haptic feedback on the current view. When it returns
 * true, the row only shows the label of the mode read from themeMode through getThemeMode, as
 * dimmed text. invoke forwards straight to renderContent.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.graphics.t1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.view.SegmentedControl
import com.alpha.showcase.utils.LocalStringOptions
import com.alpha.showcase.utils.performHapticFeedback
import l1.i_2

class IconItemContent(
    private val state: GeneralViewState,
    private val onSelected: (String, Int) -> Any,
    private val context: Context,
    private val themeMode: b2_2
) : (g2_2, m_2, Int) -> Unit {

    override fun invoke(
        p1: g2_2,
        p2: m_2,
        p3: Int
    ) {
        renderContent(p1, p2, p3)
    }

    /**
     * The listener is notified first. After that, context.performHapticFeedback runs with the view
     * that was read from the composition locals while rendering.
     */
    private fun onDarkModeSelected(
        onSelected: (String, Int) -> Any,
        context: Context,
        view: View,
        it: Int
    ) {
        onSelected("DarkMode", it)
        context.performHapticFeedback(view)
    }

    fun renderContent(scope: g2_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    1327321877,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.settings.GeneralView.<anonymous>.<anonymous>.<anonymous> (GeneralView.kt:143)"
                )
            // Each branch opens with its own composer.U value and is closed by one composer.O() at
            // its end, so the calls stay matched whichever branch runs.
            if (!App.isDebugMode()) {
                composer.U(-1517815519)
                val view = composer.m(AndroidCompositionLocals_androidKt.k()) as View
                val options = LocalStringOptions.Companion.themeModeOptions(composer, 6)
                // Despite its name, this holds the selected index of the theme mode from state,
                // not a language.
                val selectedLanguageIndex = state.selectedIndex
                val contentPadding = o1_2.f(i_2.A(10), i_2.A(4))

                // Remembered selection callback, recreated when its captured values change.
                composer.U(-1746271574)
                // The results are joined with or rather than ||, so composer.T and both composer.E
                // calls run for every captured value on each pass.
                val invalid = composer.T(onSelected) or composer.E(context) or composer.E(view)
                var onOptionSelected = composer.B()
                // A new lambda is built and stored with composer.t when any check is true or when
                // composer.B() returned the m_2.a.a() value; otherwise the stored lambda is
                // reused.
                if (invalid || onOptionSelected === m_2.a.a()) {
                    onOptionSelected = { selected: Int ->
                        onDarkModeSelected(onSelected, context, view, selected)
                    }
                    composer.t(onOptionSelected)
                }
                composer.O()

                // onDarkModeSelected returns Unit, so the stored lambda really has type (Int) ->
                // Unit and this cast matches at runtime.
                @Suppress("UNCHECKED_CAST")
                SegmentedControl(
                    options,
                    selectedLanguageIndex,
                    false,
                    0.0f,
                    0,
                    0L,
                    contentPadding,
                    onOptionSelected as (Int) -> Unit,
                    composer,
                    1572864,
                    60
                )
                composer.O()
            } else {
                composer.U(-1517425880)
                // The options are indexed with getThemeMode(themeMode), so that value must lie
                // within the bounds of the options or the lookup throws. For example, a mode value
                // of 1 shows the second option's label.
                TextKt.c(
                    LocalStringOptions.Companion.themeModeOptions(composer, 6)[getThemeMode(themeMode)] as String,
                    null,
                    t1_2.n(
                        (composer.m(ContentColorKt.a()) as t1_2).x(),
                        0.6f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                        null
                    ),
                    0,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066
                )
                composer.O()
            }
            if (w_2.L())
                w_2.T()
        }
    }
}
