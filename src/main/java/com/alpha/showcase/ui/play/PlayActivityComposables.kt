package com.alpha.showcase.ui.play

import a1.e_2

import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.internal.g_2

import com.alpha.showcase.ResourceIds

internal object PlayActivityComposables {
    /**
     * ElevatedButton 文本的可组合 Lambda 缓存
     */
    private val lambda_1698179099: Function3<Any?, Any?, Any?, Any?> = g_2.c(1698179099, false, ElevatedButtonLabelComposable)

    /**
     * 返回 ElevatedButton 文本的可组合 Lambda
     */
    fun getLambda_1698179099(): Function3<Any?, Any?, Any?, Any?> {
        return lambda_1698179099
    }

    private object ElevatedButtonLabelComposable : Function3<g2_2, m_2, Int, Unit> {
        override operator fun invoke(scope: g2_2, composer: m_2, i: Int): Unit = composeContent(scope, composer, i)

        private fun composeContent(scope: g2_2, composer: m_2, i: Int) {
            // The mask 0x11 keeps bits 0 and 4. For example, i = 16 with composer.h() true skips
            // to composer.K(), while i = 17 always builds the text.
            if ((i and 0x11) != 16 || !composer.h()) {
                if (w_2.L()) {
                    w_2.U(
                        1698179099, i, -1,
                        "com.alpha.showcase.ui.play.ComposableSingletons\$PlayActivityKt.lambda\$1698179099.<anonymous> (PlayActivity.kt:338)"
                    )
                }
                // Only the first argument, the resource text, varies. All the others are fixed
                // null, zero or false values.
                TextKt.c(
                    e_2.a(ResourceIds.elevatedButtonText, composer, 0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                // w_2.T() runs under the same w_2.L() check as w_2.U() above, keeping them
                // matched.
                if (w_2.L()) {
                    w_2.T()
                    return
                }
                return
            }
            composer.K()
        }
    }
}
