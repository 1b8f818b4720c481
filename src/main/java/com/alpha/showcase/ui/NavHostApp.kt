/*
 * Builds the app's root screen: a Scaffold whose top bar holds the logo, an optional shimmering
 * button and a settings toggle, and whose content is a NavHost over the Sources, Settings and AI
 * preview routes. A full-size celebration view is emitted after the Scaffold. The current route,
 * read from the nav controller's back stack as state, decides whether the settings page is
 * showing. That flag drives the gear's rotation and elevation and what both the logo and the gear
 * do when tapped. One coroutine scope remembered here is handed to the logo and to purchase
 * collection, which launch their celebration emissions on it.
 */
package com.alpha.showcase.ui

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.components.CelebrationView
import com.alpha.showcase.ui.settings.SettingsListView
import com.alpha.showcase.ui.sourcelist.SourceListView
import com.alpha.showcase.utils.DeviceInfo
import com.valentinilk.shimmer.shimmer

@Composable
fun MainNavHost() {
    val view = LocalView.current
    val context = LocalContext.current
    // Orientation is read both for the portrait vibration and for the top bar's top padding, 40dp
    // in portrait and 20dp otherwise.
    val configuration = LocalConfiguration.current

    // Runs in an effect keyed on orientation, not in the composition body, so it no longer fires on every
    // recomposition of this function while the device is in portrait.
    LaunchedEffect(configuration.orientation) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DeviceInfo.vibrate(context)
        }
    }
    val navController = rememberNavController()
    // Reading the entry as state makes this composable recompose on each navigation, so
    // currentRoute stays current; the entry is null until the graph has a destination.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = backStackEntry?.destination?.route

    // Starts false and, together with the premium check, gates the shimmering button in the top
    // bar.
    val visible = remember { mutableStateOf(false) }

    // menuExpanded and iconRotation are passed as MutableState so RotatingIconContent can flip
    // menuExpanded itself on tap.
    val menuExpanded = remember { mutableStateOf(false) }
    val iconRotation = remember { mutableStateOf(false) }

    // Tied to this composable's lifetime.
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 40.dp else 20.dp,
                        end = 0.dp,
                        bottom = 10.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Recomputed from currentRoute on each recomposition; on the settings route it is
                // true, so the gear turns to 90° and a tap navigates up.
                val isSettingsPage = Destination.Settings.route == currentRoute
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
                ) {
                    val logoInteraction = remember { MutableInteractionSource() }
                    Surface(
                        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        // isSettingsPage is passed in so a logo tap navigates home only from
                        // Settings.
                        LogoContent(logoInteraction, context, view, scope, isSettingsPage, navController)
                    }
                    // The weighted spacer pushes the optional button and the gear to the right
                    // edge.
                    Spacer(Modifier.weight(1f))
                    if (visible.value && !App.isPremium()) {
                        Surface(
                            modifier = Modifier.shimmer(),
                            shape = RoundedCornerShape(6.dp)
                        ) {
                            RotatingIconContent(menuExpanded, iconRotation)
                        }
                    }
                    // Springs between 0° and 90°; with a damping ratio of 0.5 the icon overshoots
                    // the target before settling.
                    val rotation by animateFloatAsState(
                        targetValue = if (isSettingsPage) 90f else 0f,
                        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
                        label = "icon rotation"
                    )
                    val settingsInteraction = remember { MutableInteractionSource() }
                    Surface(
                        modifier = Modifier.padding(end = 20.dp),
                        shape = CircleShape,
                        tonalElevation = if (isSettingsPage) 3.dp else 0.dp,
                        shadowElevation = if (isSettingsPage) 3.dp else 0.dp
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Settings,
                            contentDescription = stringResource(Destination.Settings.labelRes),
                            modifier = Modifier
                                .clickable(interactionSource = settingsInteraction, indication = null) {
                                    DeviceInfo.performHapticFeedback(context, view, 13L, 0x00000004)
                                    // The gear acts as a toggle: on Settings it pops back,
                                    // otherwise it pushes Settings onto the stack.
                                    if (isSettingsPage) {
                                        navController.navigateUp()
                                    } else {
                                        navController.navigate(Destination.Settings.route)
                                    }
                                }
                                .padding(10.dp)
                                .rotate(rotation)
                        )
                    }
                }
            }
        },
        contentWindowInsets = WindowInsets.systemBars,
        content = { innerPadding ->
            val pageVisible = remember { mutableStateOf(true) }
            Box {
                // Padding by the Scaffold's inner padding keeps screens below the top bar and
                // inside the system bar insets.
                NavHost(
                    navController = navController,
                    startDestination = Destination.Sources.route,
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                ) {
                    // Each screen logs its page event once each time its content enters
                    // composition, because the effect is keyed on Unit.
                    addScreen(Destination.Sources.route) {
                        LaunchedEffect(Unit) { logSourcePage() }
                        SourceListView()
                    }
                    addScreen(Destination.Settings.route) {
                        LaunchedEffect(Unit) { logSettingsPage() }
                        SettingsListView()
                    }
                    // The imageId argument is typed Long, matching the getLongOrNull read in
                    // ImagePreviewDestination.
                    addScreen(
                        Destination.AIPreview.route,
                        listOf(navArgument("imageId") { type = NavType.LongType })
                    ) { entry ->
                        ImagePreviewDestination(entry, navController)
                    }
                }
                // Celebrate on the screen scope whenever a purchase event arrives.
                LaunchedEffect(Unit) { collectPurchases(scope) }
            }
        })

    // Emitted after the Scaffold and filling the available size, as the celebration layer.
    CelebrationView(
        modifier = Modifier
            .fillMaxSize()
    )
}
