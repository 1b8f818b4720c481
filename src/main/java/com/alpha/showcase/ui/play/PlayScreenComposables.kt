/*
 * Holds two cached composable lambdas, built with composableLambdaInstance, whose bodies both
 * render TimeCard by calling the shared timeCard lambda with the composer and 0. Each body opens a
 * trace event with its own key and label when isTraceInProgress() is true, and closes it at the
 * end under the same check. Only the lambda keyed -1077916751 is returned by the getter.
 */
package com.alpha.showcase.ui.play

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

import com.alpha.showcase.ui.view.TimeCard

internal object PlayScreenComposables {
    /**
     * Created once and shared by both bodies, so both draw the same TimeCard with no arguments.
     */
    private val timeCard: @Composable () -> Unit = { TimeCard() }

    /**
     * 淡入淡出时间卡片的可组合 Lambda 缓存
     */
    private val lambda_518261419: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(518261419, false, FadeTimeCardLambdaComposable)

    /**
     * 淡入淡出时间卡片的可组合 Lambda 缓存
     */
    private val lambda_1077916751: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1077916751, false, FadeTimeCardComposable)

    /**
     * 返回淡入淡出时间卡片的可组合 Lambda
     */
    fun getLambda_1077916751(): Function3<Any?, Composer, Int, Any?> {
        // The field name has no minus sign, but the lambda was built with key -1077916751, the
        // same value its body passes to traceEventStart.
        return lambda_1077916751
    }

    private object FadeTimeCardLambdaComposable : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
        override operator fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int): Unit = composeContent(scope, composer, i)

        private fun composeContent(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
            if (isTraceInProgress()) {
                traceEventStart(
                    518261419, i, -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PlayScreenKt.lambda\$518261419.<anonymous> (PlayScreen.kt:273)"
                )
            }
            // There is no skip check on i, so TimeCard is invoked every time this lambda runs.
            @Suppress("UNCHECKED_CAST")
            (timeCard as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
    }

    private object FadeTimeCardComposable : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
        override operator fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int): Unit = composeContent(scope, composer, i)

        private fun composeContent(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1077916751, i, -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PlayScreenKt.lambda\$-1077916751.<anonymous> (PlayScreen.kt:734)"
                )
            }
            // Same call as in the other body, so both lambdas render an identical TimeCard.
            @Suppress("UNCHECKED_CAST")
            (timeCard as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
    }
}
