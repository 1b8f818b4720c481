package com.alpha.showcase.ui

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import c0.o_2
import c0.w_2
import com.alpha.showcase.R
import d0.d0_2
import d0.o0_2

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
     * pair draws from z.c_2.b_2.a and z.c_2.a_2.a respectively.
     */
    data object Sources : Destination(
        route = "sources",
        labelRes = R.string.sources,
        icon = d0.w_2.a(z.c_2.b_2.a),
        selectedIcon = o_2.a(z.c_2.a_2.a)
    )

    /** AI Preview */
    data object AIPreview : Destination(
        route = "ai_preview/{imageId}",
        labelRes = R.string.ai_preview,
        icon = d0_2.a(z.c_2.b_2.a),
        selectedIcon = c0.p_2.a(z.c_2.a_2.a)
    )

    /** Settings */
    data object Settings : Destination(
        route = "settings",
        labelRes = R.string.settings,
        icon = o0_2.a(z.c_2.b_2.a),
        selectedIcon = w_2.a(z.c_2.a_2.a)
    )
}
