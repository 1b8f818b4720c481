/*
 * Draws a floating clock card showing the date, weekday and time, with an optional festival icon
 * and a faint festival Lottie animation behind the text. A single coroutine loop ticks once per
 * second and writes the shared state vars that the card reads. Every 30 ticks it moves the card to
 * a random screen anchor chosen by orientation. Every 60 ticks it asks FestivalCatalog again for
 * the festival to show. AnimatedContent crossfades the card between anchors, and all sizes scale
 * with the smaller screen dimension.
 */
package com.alpha.showcase.ui.view

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alpha.showcase.ui.celebration.FestivalCatalog
import java.time.LocalDate
import java.time.format.TextStyle as DayTextStyle
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Anchors used in portrait; the card alternates only between top and bottom centre.
 */
private val positions = listOf(
    Alignment.TopCenter,
    Alignment.BottomCenter
)

/**
 * Anchors used in landscape; BottomStart is not among them.
 */
private val positionsLandscape = listOf(
    Alignment.TopStart,
    Alignment.TopEnd,
    Alignment.BottomEnd
)

@Composable
fun TimeCard() {
    // Read once per composition and captured by the ticker loop below.
    val orientation = LocalConfiguration.current.orientation

    // 初始位置根据屏幕方向确定
    val initialPosition = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        Alignment.BottomCenter
    } else {
        Alignment.BottomEnd
    }
    var position by remember { mutableStateOf(initialPosition) }
    // The date and time use the default locale's formats; the SHORT time normally omits seconds,
    // so the per-second write usually stores an equal string, and state with structural equality
    // then triggers no recomposition.
    var date by remember { mutableStateOf(DateFormat.getDateInstance().format(Calendar.getInstance().time)) }
    var currentDate by remember { mutableStateOf(LocalDate.now()) }
    var time by remember { mutableStateOf(DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().time)) }
    // Tick counter for repositioning; it is reset to 0 each time it reaches 30.
    var i by remember { mutableLongStateOf(0) }
    // Counts ticks for festival checks and is never reset, so a check fires at ticks 60, 120, 180
    // and so on.
    var festivalCheckCount by remember { mutableLongStateOf(0) }
    // May be null, in which case neither the icon nor the Lottie background is drawn.
    var activeFestival by remember { mutableStateOf(FestivalCatalog.findDisplayFestival()) }

    // With key Unit the loop starts once when TimeCard enters composition and is not restarted on
    // recomposition; isActive ends it when the card leaves.
    LaunchedEffect(Unit) {
        while (isActive) {
            delay(1000L) // 每秒执行一次
            date = DateFormat.getDateInstance().format(Calendar.getInstance().time)
            time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().time)
            currentDate = LocalDate.now()
            i += 1
            festivalCheckCount += 1 // 每 60 秒更新一次背景动画

            // 每 30 秒更新一次位置
            if (i % 30 == 0L) {
                // random() can return the current anchor; the target state is then unchanged and
                // no transition plays, so the card can stay put for another 30 seconds.
                position = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    positions.random()
                } else {
                    positionsLandscape.random()
                }
                i = 0
            }
            if (festivalCheckCount % 60 == 0L) {
                activeFestival = FestivalCatalog.findDisplayFestival()
            }
        }
    }

    // The old card fades out over 800 ms while the new one starts fading in at 500 ms and finishes
    // at 1500 ms, so both are partly visible between 500 and 800 ms.
    AnimatedContent(
        targetState = position,
        transitionSpec = {
            fadeIn(
                animationSpec = tween(1000, delayMillis = 500),  // 新位置缓慢出现，延迟 500 毫秒
                initialAlpha = 0f  // 初始透明度为 0（完全透明）
            ) togetherWith
                    fadeOut(
                        animationSpec = tween(800),  // 消失位置快速消失
                        targetAlpha = 0f  // 消失时透明度为 0（完全透明）
                    )
        }, label = "position anim"
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = it
        ) {
            // 根据屏幕尺寸调整样式
            val minDimension = maxWidth
            val maxDimension = maxHeight
            val baseDimension = 480.dp
            // Dividing Dp by Dp gives a plain Float; for example, a 360 dp wide portrait screen
            // gives 360/480 = 0.75, while an 800 dp short side gives 1.67, which is clamped to
            // 1.5.
            val scaleFactor = (min(minDimension, maxDimension) / baseDimension).coerceIn(0.5f, 1.5f)

            // 动态计算尺寸
            val paddingLarge = (30.dp * scaleFactor)
            val paddingSmall = (10.dp * scaleFactor)
            val paddingMedium = (4.dp * scaleFactor)
            val cornerRadius = (12.dp * scaleFactor)
            val iconSize = (20.dp * scaleFactor)
            val density = LocalDensity.current
            val textSizeMedium = 24.sp * scaleFactor
            val textSizeLarge = 48.sp * scaleFactor
            // These are raw pixel values for Offset and blur, scaled by the same factor but not
            // converted through density.
            val shadowOffset = 5f * scaleFactor
            val shadowBlurRadius = scaleFactor * 15f
            val textShadow = Shadow(
                color = Color.Black.copy(alpha = 0.6f),
                offset = Offset(shadowOffset, shadowOffset),
                blurRadius = shadowBlurRadius
            )

            // The 30% alpha background keeps the content behind the card visible.
            Surface(
                modifier = Modifier.padding(paddingLarge),  // 设置卡片的边距
                shape = RoundedCornerShape(cornerRadius),
                color = MaterialTheme.colorScheme.background.copy(alpha = 0.3f)
            ) {
                // The Box sizes itself to the Column, so matchParentSize makes the Lottie exactly
                // cover the text area without enlarging the card.
                Box {
                    val festivalLottieRes = activeFestival?.timeCardLottieResId
                    if (festivalLottieRes != null) {
                        // The composition is loaded from the raw resource and stays null until
                        // loading finishes, so nothing is drawn at first.
                        val composition by rememberLottieComposition(
                            spec = LottieCompositionSpec.RawRes(festivalLottieRes)
                        )
                        // It plays three times and then stops; it restarts only if this composable
                        // leaves composition and comes back, for example when the card moves to a
                        // new anchor.
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier
                                .matchParentSize()
                                .clip(RoundedCornerShape(cornerRadius))
                                .alpha(0.3f),
                            iterations = 3,
                            contentScale = ContentScale.Crop
                        )
                    }

                    Column(
                        modifier = Modifier.padding(paddingSmall)
                    ) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                date, modifier = Modifier.padding(paddingMedium),
                                style = TextStyle(
                                    fontSize = textSizeMedium,
                                    fontWeight = FontWeight.Bold,
                                    shadow = textShadow
                                )
                            )
                            // The icon sits between the date and the weekday, and only when the
                            // festival defines one.
                            activeFestival?.timeCardIconRes?.let { iconRes ->
                                Image(
                                    painter = painterResource(iconRes),
                                    contentDescription = activeFestival?.name,
                                    modifier = Modifier
                                        .padding(horizontal = paddingMedium)
                                        .size(iconSize)
                                )
                            }
                            // Short weekday name in the default locale, such as "Mon", taken from
                            // the LocalDate refreshed each tick.
                            Text(
                                currentDate.dayOfWeek.getDisplayName(
                                    DayTextStyle.SHORT,
                                    Locale.getDefault()
                                ), modifier = Modifier.padding(paddingMedium),
                                style = TextStyle(
                                    fontSize = textSizeMedium,
                                    fontWeight = FontWeight.Bold,
                                    shadow = textShadow
                                )
                            )
                        }
                        // The time is the largest text, twice the size of the date row (48 sp
                        // versus 24 sp before scaling).
                        Text(
                            time, modifier = Modifier
                                .padding(paddingMedium)
                                .align(Alignment.CenterHorizontally),
                            style = TextStyle(
                                fontSize = textSizeLarge,
                                fontWeight = FontWeight.Bold,
                                shadow = textShadow
                            )
                        )
                    }
                }
            }
        }
    }
}
