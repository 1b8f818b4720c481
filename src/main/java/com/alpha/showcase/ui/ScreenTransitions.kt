/*
 * Defines one set of navigation transitions, and addScreen applies it to every screen it
 * registers. Forward navigation slides the new screen in from a tenth of its width on the end side
 * while the old one slides a tenth toward the start; popping reverses both directions. Slides run
 * a 400 ms tween on a path-based easing curve, and fades run 200 ms, so each fade finishes halfway
 * through its slide.
 */
package com.alpha.showcase.ui

import android.graphics.Path
import android.view.animation.PathInterpolator
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * PathInterpolator needs a curve from (0,0) to (1,1), where x is the time fraction and y the
 * progress; the first segment reaches 0.4 progress at about 0.17 of the time, so most of the
 * movement happens early.
 */
private val slidePath =
    Path().apply {
        moveTo(0f, 0f)
        cubicTo(0.05f, 0f, 0.133333f, 0.06f, 0.166666f, 0.4f)
        cubicTo(0.208333f, 0.82f, 0.25f, 1f, 1f, 1f)
    }
private val shortFadeSpec: TweenSpec<Float> = tween(200)
/**
 * Enter and exit fades share the same 200 ms spec.
 */
private val fadeSpec: TweenSpec<Float> = shortFadeSpec
private val easing = PathInterpolator(slidePath)
/**
 * Wraps the Android interpolator so Compose tweens can use it as an Easing.
 */
private val easingCurve: Easing = easing.toEasing()
private val enterSpec: TweenSpec<IntOffset> =
    tween(
        durationMillis = 400,
        easing = easingCurve,
    )
/**
 * Same duration and easing as enterSpec, so both screens move in step.
 */
private val exitSpec: TweenSpec<IntOffset> =
    tween(
        durationMillis = 400,
        easing = easingCurve,
    )

/**
 * Add a screen to the [NavGraphBuilder] with the shared enter and exit transitions.
 *
 * @param route The route for the screen.
 * @param arguments The arguments for the screen.
 * @param deepLinks The deep links for the screen.
 * @param content The content for the screen.
 * @see [composable]
 */
fun NavGraphBuilder.addScreen(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Push uses enter/exit, back navigation uses popEnter/popExit, which gives the mirrored
    // direction on return.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { enterFromEnd() },
        exitTransition = { exitToStart() },
        popEnterTransition = { enterFromStart() },
        popExitTransition = { exitToEnd() },
        content = content,
    )
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterFromEnd(): EnterTransition =
    slideInHorizontally(
        enterSpec,
        { positiveEnterOffset(it) },
    ).plus(
        fadeIn(
            animationSpec = fadeSpec,
            initialAlpha = 0f,
        ),
    )

/**
 * For a full width of 1080 px the new screen starts 108 px toward the end side; toInt truncates,
 * so 1085 px also gives 108.
 */
private fun positiveEnterOffset(i: Int): Int = (i * 0.1f).toInt()

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitToStart(): ExitTransition =
    slideOutHorizontally(
        exitSpec,
        { negativeExitOffset(it) },
    ).plus(
        fadeOut(
            animationSpec = fadeSpec,
            targetAlpha = 0f,
        ),
    )

/**
 * For 1080 px the outgoing screen ends 108 px toward the start side.
 */
private fun negativeExitOffset(i: Int): Int = -(i * 0.1f).toInt()

private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterFromStart(): EnterTransition =
    slideInHorizontally(
        enterSpec,
        { negativeEnterOffset(it) },
    ).plus(
        fadeIn(
            animationSpec = fadeSpec,
            initialAlpha = 0f,
        ),
    )

/**
 * On pop, the returning screen starts on the start side, mirroring where exitToStart left it.
 */
private fun negativeEnterOffset(i: Int): Int = -(i * 0.1f).toInt()

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitToEnd(): ExitTransition =
    slideOutHorizontally(
        exitSpec,
        { positiveExitOffset(it) },
    ).plus(
        fadeOut(
            animationSpec = fadeSpec,
            targetAlpha = 0f,
        ),
    )

/**
 * On pop, the leaving screen moves toward the end, reversing enterFromEnd.
 */
private fun positiveExitOffset(i: Int): Int = (i * 0.1f).toInt()

/** Create an [Easing] from this [PathInterpolator]. */
fun PathInterpolator.toEasing(): Easing = Easing { interpolate(it) }

/** Interpolate the fraction through this interpolator. */
private fun PathInterpolator.interpolate(fraction: Float): Float = getInterpolation(fraction)
