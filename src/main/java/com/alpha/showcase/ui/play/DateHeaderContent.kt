package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import typeface.displayFontFamily

/**
 * Content lambda for a BoxWithConstraints that shows the current date as day name, day of month,
 * and month with year.
 */
internal class DateHeaderContent(
    private val currentDate: MutableState<LocalDate>,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        `$receiver`: BoxWithConstraintsScope,
        `$composer`: Composer,
        `$force`: Int,
    ) {
        var changed = `$force`
        // Adds the receiver's changed state to the flags only when the caller has not already
        // supplied it.
        if ((changed and 6) == 0) {
            changed = changed or if (`$composer`.changed(`$receiver`)) 4 else 2
        }
        // Skips the body and keeps the previous output when nothing changed and the composer
        // allows skipping.
        if ((changed and 0x13) == 18 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // The start call here pairs with the end call at the bottom under the same check.
        if (isTraceInProgress()) {
            traceEventStart(1989078830, changed, -1, "com.alpha.showcase.ui.play.CalendarView.<anonymous>.<anonymous>.<anonymous> (CalenderPlay.kt:343)")
        }
        val maxW = `$receiver`.maxWidth
        val maxH = `$receiver`.maxHeight
        // Sizes are based on the smaller of max width and max height, so a wide box scales by its
        // height.
        val screenWidth = minOf(maxW, maxH).value

        // Font sizes and spacing scale with the smaller side of the available space
        val dayFontSize = (screenWidth * 0.35f).coerceIn(32f, 120f)
        // With a basis of 200, the day is 70, the name 16, the month 20 and the spacing 4; each
        // value is clamped to its range.
        val dayNameFontSize = (screenWidth * 0.08f).coerceIn(12f, 28f)
        val monthFontSize = (screenWidth * 0.10f).coerceIn(14f, 36f)
        val spacingSize = (screenWidth * 0.02f).coerceIn(2f, 8f)

        // Centered column holding day name, day of month and month with year
        val horizontalPadding = 0f
        val content: @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxSize().padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Day and month names use the short form in the device's default locale.
                val dayOfWeek = currentDate.value.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                Text(dayOfWeek, Modifier.padding(horizontal = horizontalPadding.dp, vertical = spacingSize.dp), color = MaterialTheme.colorScheme.primary, fontSize = dayNameFontSize.sp, maxLines = 1)
                Text(currentDate.value.dayOfMonth.toString(), color = MaterialTheme.colorScheme.primary, fontSize = dayFontSize.sp, fontWeight = FontWeight.Bold, fontFamily = displayFontFamily, maxLines = 1)
                Text(
                    currentDate.value.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " " + currentDate.value.year.toString(),
                    Modifier.padding(horizontal = horizontalPadding.dp, vertical = spacingSize.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = monthFontSize.sp,
                    fontFamily = displayFontFamily,
                    maxLines = 1,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(`$composer`, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
