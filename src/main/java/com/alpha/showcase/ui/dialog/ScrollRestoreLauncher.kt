/*
 * Starts a coroutine in the given scope that animates the scroll state to its maximum offset, the
 * end of the content.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun ScrollRestoreLauncher(scope: CoroutineScope, scrollState: ScrollState) {
    // maxValue is read once when the coroutine runs, so content that grows later is not followed.
    scope.launch { val state = scrollState.maxValue; scrollState.animateScrollTo(state) }
}
