package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.alpha.showcase.DrawableIds
import com.alpha.showcase.ui.view.PagerOverlay

/**
 * Each lambda is built once, when this object is initialized, and is never replaced.
 */
internal object PagerItemComposables {
    private val iconContent: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(painterResource(DrawableIds.aiGenerateIcon), "AI Generate", Modifier.size(24.dp), Color.White)
        }
    }
    private val overlayContent: @Composable () -> Unit = { PagerOverlay() }

    /**
     * 图标内容的可组合 Lambda 缓存
     */
    private val lambda_1159037925: Function2<Composer, Int, Any?> = composableLambdaInstance(1159037925, false, PagerIconComposable)

    /**
     * AnimatedVisibility 内容的可组合 Lambda 缓存
     */
    private val lambda_367211918: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(367211918, false, AnimatedVisibilityComposable)

    /**
     * 返回 AnimatedVisibility 内容的可组合 Lambda
     */
    fun getLambda_367211918(): Function3<Any?, Composer, Int, Any?> {
        // Every call returns the same instance.
        return lambda_367211918
    }

    private object PagerIconComposable : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, i: Int): Unit = composeIcon(composer, i)

        private fun composeIcon(composer: Composer, i: Int) {
            // The icon is built unless the low two bits of i equal 2 and composer.skipping is
            // true; in that case only composer.skipToGroupEnd() runs.
            if ((i and 3) != 2 || !composer.skipping) {
                // traceEventStart() here and traceEventEnd() at the end sit under the same
                // isTraceInProgress() check, so they run together or not at all.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1159037925, i, -1,
                        "com.alpha.showcase.ui.play.ComposableSingletons\$PagerItemKt.lambda\$1159037925.<anonymous> (PagerItem.kt:270)"
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (iconContent as (Composer, Int) -> Unit)(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                    return
                }
                return
            }
            composer.skipToGroupEnd()
        }
    }

    /**
     * This lambda has no early branch on i, so PagerOverlay is composed on every call.
     */
    private object AnimatedVisibilityComposable : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
        override operator fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int): Unit =
            composeContent(scope, composer, i)

        private fun composeContent(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
            if (isTraceInProgress()) {
                traceEventStart(
                    367211918,
                    i,
                    -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PagerItemKt.lambda\$367211918.<anonymous> (PagerItem.kt:726)"
                )
            }
            @Suppress("UNCHECKED_CAST")
            (overlayContent as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
    }
}
