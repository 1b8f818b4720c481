package com.alpha.showcase.ui.play

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import com.alpha.showcase.ResourceIds

internal object PlayActivityComposables {
    private val label: @Composable () -> Unit = { Text(stringResource(ResourceIds.elevatedButtonText)) }

    /**
     * ElevatedButton 文本的可组合 Lambda 缓存
     */
    private val lambda_1698179099: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1698179099, false, ElevatedButtonLabelComposable)

    /**
     * 返回 ElevatedButton 文本的可组合 Lambda
     */
    fun getLambda_1698179099(): Function3<Any?, Composer, Int, Any?> {
        return lambda_1698179099
    }

    private object ElevatedButtonLabelComposable : Function3<RowScope, Composer, Int, Unit> {
        override operator fun invoke(scope: RowScope, composer: Composer, i: Int): Unit = composeContent(scope, composer, i)

        private fun composeContent(scope: RowScope, composer: Composer, i: Int) {
            // The mask 0x11 keeps bits 0 and 4. For example, i = 16 with composer.skipping true skips
            // to composer.skipToGroupEnd(), while i = 17 always builds the text.
            if ((i and 0x11) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1698179099, i, -1,
                        "com.alpha.showcase.ui.play.ComposableSingletons\$PlayActivityKt.lambda\$1698179099.<anonymous> (PlayActivity.kt:338)"
                    )
                }
                // Only the resource text is given; every other Text parameter keeps its default.
                @Suppress("UNCHECKED_CAST")
                (label as (Composer, Int) -> Unit)(composer, 0)
                // traceEventEnd() runs under the same isTraceInProgress() check as
                // traceEventStart() above, keeping them matched.
                if (isTraceInProgress()) {
                    traceEventEnd()
                    return
                }
                return
            }
            composer.skipToGroupEnd()
        }
    }
}
