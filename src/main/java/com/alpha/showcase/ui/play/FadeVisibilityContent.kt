/*
 * Shows a full-screen function layer inside an animated-visibility scope and routes its actions.
 * Close finishes the activity found from the context, Style and Refresh call the given callbacks,
 * and every other action is ignored.
 */
package com.alpha.showcase.ui.play

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityScope.FadeVisibilityContent(
    context: Context,
    onStyle: () -> Unit,
    onRefresh: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        val functionPanel = rememberFunc(
            true,
            true,
            true
        )
        // Keyed on context and both callbacks, so FuncLayer gets the same lambda across
        // recompositions until one of them changes.
        val onAction: (PlayAction) -> Unit = remember(context, onStyle, onRefresh) {
            { action ->
                handleAction(context, onStyle, onRefresh, action)
            }
        }
        FuncLayer(
            func = functionPanel,
            onAction = onAction
        )
    }
}

private fun handleAction(
    context: Context,
    onStyle: () -> Unit,
    onRefresh: () -> Unit,
    action: PlayAction,
) {
    when (action) {
        // If no activity is found from the context, Close does nothing.
        PlayAction.Close -> context.findActivity()?.finish()
        PlayAction.Style -> onStyle()
        PlayAction.Refresh -> onRefresh()
        else -> Unit
    }
}
