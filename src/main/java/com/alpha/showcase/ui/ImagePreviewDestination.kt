/*
 * Shows the generated-image preview for a back stack entry, reading its image id argument and
 * mapping back to navigating up.
 */
package com.alpha.showcase.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alpha.showcase.ui.ai.gallery.GeneratedImagePreviewScreen
import androidx.navigation.NavController
import androidx.savedstate.read

@Composable
internal fun ImagePreviewDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavController
) {
    backStackEntry.arguments?.let { args ->
        val imageId = args.read { getLongOrNull("imageId") ?: 0L }
        GeneratedImagePreviewScreen(
            imageId = imageId,
            onBack = { navController.navigateUp() }
        )
    }
}
