/*
 * Publishes a release into the prompt state for its observers. A null release returns early and
 * leaves any earlier value in place.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.Release
import timber.log.Timber

internal suspend fun handleUpdateRelease(
    release: Release?,
    showUpdatePrompt: MutableState<Release?>
) {
    val resolvedRelease = release ?: return
    Timber.d("checkForUpdateRelease $resolvedRelease")
    showUpdatePrompt.value = resolvedRelease
}
