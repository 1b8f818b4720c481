/*
 * Draws a full-screen loading overlay for an AnimatedVisibility block. The overlay is a
 * translucent black layer with a white 48dp spinner centered above a white 14sp caption read from
 * resources. AIGeneratorDialogSingletons wraps this object once under key -34352738, which is also
 * the key invoke passes to traceEventStart. Unlike the button bodies, invoke has no skip check, so
 * every call draws the whole overlay.
 */
package com.alpha.showcase.ui.ai

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alpha.showcase.ResourceIds

internal object AnimatedVisibilityLambda : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The body is built once and kept in the object, so every invoke composes the same lambda. The
     * caption comes from stringResource, so it follows the current resource configuration.
     */
    private val content: @Composable () -> Unit = {
        // Box filling the screen over a translucent background
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3F)), contentAlignment = Alignment.Center) {
            // Column centered inside the box
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Progress indicator
                CircularProgressIndicator(Modifier.size(48.dp), color = Color.White)
                // Sets the fixed 12dp vertical gap between the spinner and the caption inside the
                // centered column.
                Spacer(Modifier.height(12.dp))
                // Loading text
                Text(stringResource(ResourceIds.overlayProgressText), color = Color.White, fontSize = 14.sp)
            }
        }
    }

    /**
     * Nothing here reads changed or composer.skipping. A value such as 0x10, which lets the button
     * bodies return early, still leads to a full draw here.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -34352738,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-34352738.<anonymous> (AIGeneratorDialog.kt:377)"
            )
        }
        
        // The caller's changed value is not passed on; the body always receives 6 as its own
        // flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 6)
        
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
