/*
 * Renders two Compose screens: a media display that crossfades between items under a slow zoom and
 * turns horizontal flings into step requests, and a two-page calendar. CalendarView owns the
 * shared state (today's date, the shown month, the last arrow press time), refreshes the date each
 * minute and returns to the current month after idle time. Its second page passes that state down
 * to MonthCalendar, which picks a wide or tall header. MonthCalendar hands off to
 * CalendarGridWithHeader, which sizes cells from the width and passes them to CalendarGridContent
 * to place the days Sunday first.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import typeface.displayFontFamily
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Shows one item at a time and reports navigation through onSweep: -1 steps back and 1 steps
 * forward. The caller owns which item is current and passes the new one in as data.
 */
@Composable
fun DisplayView(
    data: Any,
    showNavigation: Boolean,
    onSweep: (Int) -> Unit = {},
    allowEscapeHatch: Boolean = true,
    hasDynamicArt: Boolean = false,
    hasLiquidScrim: Boolean = false
) {
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
    // Scale runs from 1.0 to 1.1 over 20 seconds and then eases back, repeating forever, so a
    // still item slowly zooms in and out.
    val scaleDelay by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(20000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // The drag callback ignores deltas, so nothing moves while dragging; only the release velocity
    // in onDragStopped is used.
    val dragState = rememberDraggableState {}

    // A release faster than 50 px/s to the right asks for the previous item (-1), and one faster
    // than 50 px/s to the left asks for the next (1); slower releases do nothing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RectangleShape)
            .draggable(
                state = dragState,
                orientation = Orientation.Horizontal,
                onDragStopped = { velocity ->
                    if (velocity > 50) onSweep(-1)
                    else if (velocity < -50) onSweep(1)
                }
            )
    ) {
        // Incoming content fades in from 0.2 alpha over 2.5 s after a 100 ms delay while the
        // outgoing one fades to 0.2. The last PagerItem argument asks for the next item once a
        // finished item passes isPlayableMedia.
        AnimatedContent(
            targetState = data,
            // Only items that support it get the slow zoom
            modifier = Modifier.fillMaxSize().scale(if (!data.isVideoItem()) scaleDelay else 1f),
            transitionSpec = {
                fadeIn(animationSpec = tween(2500, delayMillis = 100), initialAlpha = 0.2f) togetherWith
                        fadeOut(animationSpec = tween(2500), targetAlpha = 0.2f)
            },
            label = "Image display"
        ) { item ->
            PagerItem(
                Modifier.padding(0.dp),
                item,
                showNavigation,
                allowEscapeHatch,
                5,
                hasDynamicArt,
                hasLiquidScrim,
                { finished -> if (finished.isPlayableMedia()) onSweep(1) }
            )
        }
    }
}

/**
 * Draws the month header and grid, with the arrow callbacks left to the caller, which changes
 * selectedYearMonth.
 */
@Composable
fun MonthCalendar(
    selectedYearMonth: YearMonth,
    currentDate: LocalDate,
    onPreviousMonth: () -> Unit,
    onNextMonth: () -> Unit,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        val isWide        = maxWidth > maxHeight
        val minSide       = minOf(maxWidth, maxHeight).value
        // Text size is 7% of the shorter side, clamped to 10..18 and used as sp. A 300 dp side
        // gives 21, clamped to 18 sp, and a 100 dp side gives 7, raised to 10 sp.
        val textSizePx    = (0.07f * minSide).dp.value.coerceIn(10f, 18f).sp
        // Arrow buttons take 12% of the shorter side, clamped to 20..48 dp. For example, 300 dp
        // gives 36 dp and 100 dp gives 20 dp.
        val navIconSize   = (minSide * 0.12f).dp.value.coerceIn(20f, 48f).dp

        // A landscape box stacks the year and the short month name between up/down arrows to the
        // left of the grid. A portrait box puts "month year" between left/right arrows above the
        // grid.
        if (isWide) {
            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.padding(end = 8.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    IconButton(onClick = onPreviousMonth, modifier = Modifier.size(navIconSize),
                        content = { Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = "Previous month") })
                    Text(text = selectedYearMonth.year.toString(), color = MaterialTheme.colorScheme.primary, fontSize = textSizePx, fontWeight = FontWeight.Bold, fontFamily = displayFontFamily, maxLines = 1)
                    Text(text = selectedYearMonth.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()), modifier = Modifier.padding(vertical = 4.dp), color = MaterialTheme.colorScheme.primary, fontSize = textSizePx, fontWeight = FontWeight.Bold, fontFamily = displayFontFamily, maxLines = 1)
                    IconButton(onClick = onNextMonth, modifier = Modifier.size(navIconSize),
                        content = { Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = "Next month") })
                }
                CalendarGridWithHeader(selectedYearMonth, currentDate)
            }
        } else {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)) {
                    IconButton(onClick = onPreviousMonth, modifier = Modifier.size(navIconSize),
                        content = { Icon(imageVector = Icons.Filled.KeyboardArrowLeft, contentDescription = "Previous month") })
                    Text(text = "${selectedYearMonth.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${selectedYearMonth.year}", color = MaterialTheme.colorScheme.primary, fontSize = textSizePx, fontWeight = FontWeight.Bold, fontFamily = displayFontFamily, maxLines = 1)
                    IconButton(onClick = onNextMonth, modifier = Modifier.size(navIconSize),
                        content = { Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = "Next month") })
                }
                CalendarGridWithHeader(selectedYearMonth, currentDate)
            }
        }
    }
}

/**
 * Measures the available width once and shares the cell width and font size between the weekday
 * header and the day grid, so their columns line up.
 */
@Composable
fun CalendarGridWithHeader(yearMonth: YearMonth, currentDate: LocalDate) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val cellGap  = 2.dp
        // This reserves 16 dp for the 8 dp horizontal padding and 14 gaps (two per cell) before
        // dividing by seven columns. At 300 dp wide that gives (300 - 16 - 28) / 7 ≈ 36.6 dp.
        val cellW    = (maxWidth - 16.dp - (14 * cellGap)) / 7
        // Font is 40% of the cell width, clamped to 8..14 sp; the 36.6 dp cell above gives 14.6,
        // clamped to 14 sp.
        val headerFs = (0.4f * cellW).value.coerceIn(8f, 14f).sp

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // A Chinese locale gets Chinese weekday labels and every other locale gets English
                // initials. Both lists start on Sunday to match the column offset in
                // CalendarGridContent.
                val dayHeaders = if (Locale.getDefault().language.lowercase(Locale.getDefault()).contains("zh")) listOf("日", "一", "二", "三", "四", "五", "六") else listOf("S", "M", "T", "W", "T", "F", "S")
                dayHeaders.forEach { day ->
                    Box(modifier = Modifier.size(cellW).padding(cellGap), contentAlignment = Alignment.Center) {
                        Text(text = day, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = headerFs, fontWeight = FontWeight.Medium, fontFamily = displayFontFamily, maxLines = 1)
                    }
                }
            }
            CalendarGridContent(yearMonth = yearMonth, currentDate = currentDate, cellWidth = cellW, cellGap = cellGap, textSize = headerFs)
        }
    }
}

/**
 * Lays out up to six week rows of seven cells. For example, a month starting on Wednesday has
 * DayOfWeek value 3, and 3 % 7 = 3, so day 1 sits in the fourth column. Sunday gives 7 % 7 = 0,
 * the first column.
 */
@Composable
fun CalendarGridContent(yearMonth: YearMonth, currentDate: LocalDate, cellWidth: Dp, cellGap: Dp, textSize: TextUnit = 12.sp) {
    // Sunday-first column of the month's first day
    val firstDay    = yearMonth.atDay(1).dayOfWeek.value % 7
    val daysInMonth = yearMonth.lengthOfMonth()
    Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        // This single counter runs across all rows and only advances when a date cell is drawn, so
        // leading blank cells do not use up days.
        var dayOfMonth = 1
        // Six rows cover the worst case. A 31-day month starting on Saturday fills 1 + 28 days in
        // the first five rows and puts the 30th and 31st in the sixth. Rows that would start after
        // the last day are skipped, so a 28-day month starting on Sunday shows four rows.
        repeat(6) { weekIndex ->
            if (dayOfMonth <= daysInMonth) {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = cellGap), horizontalArrangement = Arrangement.SpaceEvenly) {
                    repeat(7) { dayIndex ->
                        val index = weekIndex * 7 + dayIndex
                        Box(modifier = Modifier.size(cellWidth).padding(cellGap), contentAlignment = Alignment.Center) {
                            // Cells before the offset and cells after the last day stay empty but
                            // keep their size, so the columns stay aligned.
                            if (index >= firstDay && dayOfMonth <= daysInMonth) {
                                val date      = yearMonth.atDay(dayOfMonth)
                                // The highlight appears only when the shown month contains
                                // currentDate, because the date is built from yearMonth.
                                val isToday   = date ==  currentDate
                                Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(if (isToday) MaterialTheme.colorScheme.primary else Color.Transparent).border(1.dp, if (isToday) Color.Transparent else MaterialTheme.colorScheme.outline.copy(alpha = 0.2f), CircleShape).clickable { }, contentAlignment = Alignment.Center) {
                                    Text(text = dayOfMonth.toString(), color = if (isToday) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface, fontSize = textSize, fontWeight = if (isToday) FontWeight.Medium else FontWeight.Normal, textAlign = TextAlign.Center, maxLines = 1)
                                }
                                // Incrementing inside the cell loop moves on to the next date for
                                // the next drawn cell.
                                dayOfMonth++
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a large day-of-month page and a month-grid page in a pager, with two dots marking the
 * current page.
 */
@Composable
fun CalendarView() {
    val currentDate = remember { mutableStateOf(LocalDate.now()) }
    val selectedYearMonth = remember { mutableStateOf(YearMonth.now()) }
    // Only the month arrows update this time, so swiping between pages does not count as
    // interaction for the idle reset.
    val lastInteractionTime = remember { mutableStateOf(System.currentTimeMillis()) }

    // The page count is fixed at 2; the when below renders pages 0 and 1 and leaves any other page
    // empty.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // Refresh the current date once a minute
    LaunchedEffect(Unit) {
        // The date is re-read every 60 s, so a change of day shows up within about a minute and
        // recomposes both pages.
        while (isActive) {
            delay(60000L)
            currentDate.value = LocalDate.now()
        }
    }

    // Go back to the current month after 30 seconds without interaction
    LaunchedEffect(selectedYearMonth.value) {
        // The loop polls every second and snaps back to YearMonth.now() once more than 30 s have
        // passed since the last arrow press. Because the effect is keyed on the shown month, each
        // change restarts the loop.
        while (isActive) {
            delay(1000L)
            if (System.currentTimeMillis() - lastInteractionTime.value > 30000L) {
                val now = YearMonth.now()
                // The comparison avoids writing an equal value once the current month is already
                // shown.
                if (selectedYearMonth.value != now) {
                    selectedYearMonth.value = now
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> {
                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                        // The day number takes 40% of the shorter side as sp; a 400 dp side gives
                        // 160 sp.
                        val dayFs = (minOf(maxWidth, maxHeight).value * 0.4f).sp
                        Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = currentDate.value.dayOfMonth.toString(), color = MaterialTheme.colorScheme.primary, fontSize = dayFs, fontWeight = FontWeight.Bold, maxLines = 1)
                            Text(text = currentDate.value.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()), color = MaterialTheme.colorScheme.onSurface, maxLines = 1)
                        }
                    }
                }
                1 -> {
                    Column(modifier = Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        // Each arrow shifts the shown month by one and stamps the interaction
                        // time, which holds off the 30 s reset.
                        MonthCalendar(selectedYearMonth = selectedYearMonth.value, currentDate = currentDate.value, onPreviousMonth = { selectedYearMonth.value = selectedYearMonth.value.minusMonths(1); lastInteractionTime.value = System.currentTimeMillis() }, onNextMonth = { selectedYearMonth.value = selectedYearMonth.value.plusMonths(1); lastInteractionTime.value = System.currentTimeMillis() })
                    }
                }
                else -> {}
            }
        }

        Row(modifier = Modifier.align(Alignment.BottomCenter).padding(6.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The dot for pagerState.currentPage is drawn in full primary color, and the other dot
            // uses 30% alpha.
            repeat(2) { index -> Box(modifier = Modifier.padding(4.dp).size(6.dp).clip(CircleShape).background(if (pagerState.currentPage == index) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))) }
        }
    }
}
