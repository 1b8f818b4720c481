/*
 * Draws a date header inside a box with known constraints: the abbreviated weekday, a large
 * day-of-month number, and the abbreviated month with the year. DateHeaderContent is a function
 * object over the box scope, the m_2 composer and a change mask. invoke first folds the receiver's
 * state into the mask and may return early. It then derives every text size from the box's shorter
 * extent, sets up the column node and emits the three texts from top to bottom. The date comes
 * from the e2_2 state given at construction and is read through getCurrentDate.
 */
package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.material3.TextKt
import androidx.compose.material3.l1_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q5_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.e_2
import androidx.compose.ui.node.ComposeUiNode
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import l1.i_2
import l1.x_2

internal class DateHeaderContent(
    private val currentDate: e2_2<LocalDate>,
) : (BoxWithConstraintsScope, m_2, Int) -> Unit {
    override fun invoke(
        `$receiver`: BoxWithConstraintsScope,
        `$composer`: m_2,
        `$force`: Int,
    ) {
        var changed = `$force`
        // When neither the 2 bit nor the 4 bit of $force is set, the result of T on the receiver
        // sets exactly one of them: 4 if true, 2 if false.
        if ((changed and 6) == 0) {
            changed = changed or if (`$composer`.T(`$receiver`)) 4 else 2
        }
        // The whole body is skipped only when the bits masked by 0x13 equal 18 (bits 2 and 16 set,
        // bit 1 clear) and h() is true; for example, force 16 with T false gives 18.
        if ((changed and 0x13) == 18 && `$composer`.h()) {
            `$composer`.K()
            return
        }
        if (androidx.compose.runtime.w_2.L()) {
            androidx.compose.runtime.w_2.U(1989078830, changed, -1, "com.alpha.showcase.ui.play.CalendarView.<anonymous>.<anonymous>.<anonymous> (CalenderPlay.kt:343)")
        }
        val maxW = `$receiver`.d()
        val maxH = `$receiver`.e()
        // Despite its name, screenWidth is the smaller of the two converted extents, so a 300 by
        // 800 box and an 800 by 300 box get the same sizes.
        val screenWidth = minOf(i_2.m(maxW), i_2.m(maxH)).F()

        // Font sizes and spacing scale with the smaller side of the available space
        val dayFontSize = (screenWidth * 0.35f).coerceIn(32f, 120f)
        // With screenWidth 200, the day number is 70, the day name 16, the month 20 and the
        // spacing 4; at 400 the day number reaches its 120 cap.
        val dayNameFontSize = (screenWidth * 0.08f).coerceIn(12f, 28f)
        val monthFontSize = (screenWidth * 0.10f).coerceIn(14f, 36f)
        val spacingSize = (screenWidth * 0.02f).coerceIn(2f, 8f)

        // Centered column holding day name, day of month and month with year
        val modifierCompanion = androidx.compose.ui.m_2.n
        val columnModifier = o1_2.n(SizeKt.f(modifierCompanion, 0f, 1, null), i_2.A(8f))
        val horizontalAlignment = e_2.a.g()
        val verticalArrangement = g_2.a.d()
        val measurePolicy = androidx.compose.foundation.layout.z_2.a(verticalArrangement, horizontalAlignment, `$composer`, 54)
        val compositeKeyHash = androidx.compose.runtime.i_2.b(`$composer`, 0).hashCode()
        val localMap = `$composer`.q()
        val materializedModifier = ComposedModifierKt.e(`$composer`, columnModifier)
        val nodeCompanion = ComposeUiNode.u
        val nodeFactory = nodeCompanion.a()
        if (`$composer`.j() == null) {
            androidx.compose.runtime.i_2.d()
        }
        `$composer`.H()
        if (`$composer`.e()) {
            `$composer`.s(nodeFactory)
        } else {
            `$composer`.r()
        }
        val updater = q5_2.b(`$composer`)
        q5_2.e(updater, measurePolicy, nodeCompanion.c())
        q5_2.e(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The key hash is written only when updater.e() is true or the value from B() differs from
        // the hash computed above, so an unchanged hash causes no write.
        if (updater.e() || updater.B() != compositeKeyHash) {
            updater.t(compositeKeyHash)
            updater.i(compositeKeyHash, setCompositeKeyHash)
        }
        q5_2.e(updater, materializedModifier, nodeCompanion.d())

        // Because the padding is 0, the day-name and month modifiers differ from the bare modifier
        // only by spacingSize.
        val horizontalPadding = 0f
        val dayNameModifier = o1_2.o(modifierCompanion, i_2.A(horizontalPadding), spacingSize)
        val theme = l1_2.a
        val themeChanged = l1_2.b
        val dayNameColor = theme.a(`$composer`, themeChanged).h0()
        // TextStyle.SHORT with the default locale gives the abbreviated weekday, such as Mon in
        // English.
        val dayOfWeek = getCurrentDate(currentDate).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        TextKt.c(dayOfWeek, dayNameModifier, dayNameColor, x_2.e(dayNameFontSize), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, `$composer`, 0, 0x0C00, 0x1DFF0)
        // The day of month is a plain unpadded number, so the fifth day shows as 5.
        TextKt.c(getCurrentDate(currentDate).dayOfMonth.toString(), null, theme.a(`$composer`, themeChanged).h0(), x_2.e(dayFontSize), null, androidx.compose.ui.text.font.c0_2.b.a(), c9.g_2.b(), 0L, null, null, 0L, 0, false, 1, 0, null, null, `$composer`, 0x001B0000, 0x0C00, 0x1DF92)
        val monthModifier = o1_2.o(modifierCompanion, i_2.A(horizontalPadding), spacingSize)
        val monthColor = theme.a(`$composer`, themeChanged).h0()
        // The month line joins the abbreviated month name and the year with a single space, such
        // as Jan followed by the year number.
        TextKt.c(getCurrentDate(currentDate).month.getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " " + getCurrentDate(currentDate).year.toString(), monthModifier, monthColor, x_2.e(monthFontSize), null, null, c9.g_2.b(), 0L, null, null, 0L, 0, false, 1, 0, null, null, `$composer`, 0x00180000, 0x0C00, 0x1DFB0)
        `$composer`.v()
        if (androidx.compose.runtime.w_2.L()) {
            androidx.compose.runtime.w_2.T()
        }
    }
}
