package com.alpha.showcase.ui

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Settings
import com.alpha.showcase.R

/**
 * Represents the screens that can be navigated to.
 *
 * Each destination has its own route, label, and icon.
 *
 * @param route The route to navigate to.
 * @param labelRes String resource ID for the label.
 * @param icon The icon to display when not selected.
 * @param selectedIcon The icon to display when selected.
 */
sealed class Destination(
    val route: String,
    @StringRes val labelRes: Int,
    val icon: ImageVector,
    val selectedIcon: ImageVector
) {
    /**
     * Routes must stay distinct across destinations. AIPreview's route carries an {imageId}
     * placeholder, so navigating to it needs a concrete id in that segment. Each icon/selectedIcon
     * pair draws from Icons.Outlined and Icons.Filled respectively.
     */
    data object Sources : Destination(
        route = "sources",
        labelRes = R.string.sources,
        icon = Icons.Outlined.Home,
        selectedIcon = Icons.Filled.Home
    )

    /** AI Preview */
    data object AIPreview : Destination(
        route = "ai_preview/{imageId}",
        labelRes = R.string.ai_preview,
        icon = Icons.Outlined.Image,
        selectedIcon = Icons.Filled.Image
    )

    /** Settings */
    data object Settings : Destination(
        route = "settings",
        labelRes = R.string.settings,
        icon = Icons.Outlined.Settings,
        selectedIcon = Icons.Filled.Settings
    )
}
