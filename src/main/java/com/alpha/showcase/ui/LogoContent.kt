/*
 * Draws the app name as a tappable logo for the top bar. A tap gives haptic feedback, logs
 * LOGO_CLICK and emits a logo-click celebration event on the caller's scope. Only when the
 * settings page is showing does the tap also go back to the sources screen, replacing the whole
 * back stack.
 */
package com.alpha.showcase.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.alpha.showcase.R
import com.alpha.showcase.ui.celebration.CelebrationEvents
import com.alpha.showcase.ui.components.focusScaleEffect
import com.alpha.showcase.utils.DeviceInfo
import com.alpha.showcase.utils.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LogoContent(
    interactionSource: MutableInteractionSource,
    context: Context,
    view: View,
    scope: CoroutineScope,
    isSettingsPage: Boolean,
    navController: NavController
) {
    Text(
        stringResource(R.string.app_name),
        modifier = Modifier
            .focusScaleEffect(enabled = true, interactionSource = interactionSource)
            .clickable(interactionSource = interactionSource, indication = null) {
                onLogoClick(context, view, scope, isSettingsPage, navController)
            }
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 28.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

private fun onLogoClick(
    context: Context,
    view: View,
    scope: CoroutineScope,
    isSettingsPage: Boolean,
    navController: NavController
) {
    DeviceInfo.performHapticFeedback(context, view, 13L, 0x00000004)
    EventTracker.logEvent("LOGO_CLICK")
    // The emission runs in a new coroutine on the caller's scope, so the click handler returns
    // without waiting for it.
    scope.launch { CelebrationEvents.emitLogoClick() }
    if (isSettingsPage) {
        navigateHome(navController)
    }
}

private fun navigateHome(navController: NavController) {
    // Popping up to the start destination with inclusive set, then navigating with
    // launchSingleTop, leaves a single Sources entry on the stack; restoreState brings back any
    // state saved for it.
    navController.navigate(Destination.Sources.route) {
        popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
        launchSingleTop = true
        restoreState = true
    }
}
