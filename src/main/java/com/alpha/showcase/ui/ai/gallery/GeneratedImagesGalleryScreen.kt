package com.alpha.showcase.ui.ai.gallery

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Gallery screen; initializes the ViewModel once it enters composition.
 */
@Composable
fun GeneratedImagesGalleryScreen(
    viewModel: GeneratedImagesViewModel, context: Context
) {
    // Runs once per entry into composition; re-entry is harmless because initialize ignores repeat
    // calls.
    LaunchedEffect(Unit) {
        // Initialize the ViewModel with the context for repository access
        viewModel.initialize(context)
    }
}
