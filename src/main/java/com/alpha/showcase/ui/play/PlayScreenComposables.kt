package com.alpha.showcase.ui.play

import androidx.compose.animation.e_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.internal.g_2

import com.alpha.showcase.ui.view.TimeCardKt

internal object PlayScreenComposables {
    /**
     * 淡入淡出时间卡片的可组合 Lambda 缓存
     */
    private val lambda_518261419: Function3<Any?, Any?, Any?, Any?> = g_2.c(518261419, false, FadeTimeCardLambdaComposable)

    /**
     * 淡入淡出时间卡片的可组合 Lambda 缓存
     */
    private val lambda_1077916751: Function3<Any?, Any?, Any?, Any?> = g_2.c(-1077916751, false, FadeTimeCardComposable)

    /**
     * 返回淡入淡出时间卡片的可组合 Lambda
     */
    fun getLambda_1077916751(): Function3<Any?, Any?, Any?, Any?> {
        return lambda_1077916751
    }

    /**
     * Both objects compose TimeCard the same way; they differ only in their key and trace string.
     */
    private object FadeTimeCardLambdaComposable : Function3<e_2, m_2, Int, Unit> {
        override operator fun invoke(scope: e_2, composer: m_2, i: Int): Unit = composeContent(scope, composer, i)

        /**
         * No check on i here, so TimeCard is composed on every call.
         */
        private fun composeContent(scope: e_2, composer: m_2, i: Int) {
            if (w_2.L()) {
                w_2.U(
                    518261419, i, -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PlayScreenKt.lambda\$518261419.<anonymous> (PlayScreen.kt:273)"
                )
            }
            TimeCardKt.TimeCard(composer, 0)
            if (w_2.L()) {
                w_2.T()
                return
            }
            return
        }
    }

    private object FadeTimeCardComposable : Function3<e_2, m_2, Int, Unit> {
        override operator fun invoke(scope: e_2, composer: m_2, i: Int): Unit = composeContent(scope, composer, i)

        private fun composeContent(scope: e_2, composer: m_2, i: Int) {
            if (w_2.L()) {
                w_2.U(
                    -1077916751, i, -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PlayScreenKt.lambda\$-1077916751.<anonymous> (PlayScreen.kt:734)"
                )
            }
            TimeCardKt.TimeCard(composer, 0)
            if (w_2.L()) {
                w_2.T()
                return
            }
            return
        }
    }
}
