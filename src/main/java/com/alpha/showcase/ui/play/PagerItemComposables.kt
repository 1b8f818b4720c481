/*
 * Builds and caches two composable lambdas through g_2.c, each keyed by the number in its field
 * name. The icon lambda emits one layout node whose measure policy comes from o_2.i and whose
 * content is an IconKt.c icon drawn from DrawableIds.aiGenerateIcon with the description "AI
 * Generate". The overlay lambda calls PagerOverlay. Each body brackets its work with w_2.U and
 * w_2.T, which run only while w_2.L() returns true and receive the same key that was given to
 * g_2.c.
 */
package com.alpha.showcase.ui.play

import a1.c_2

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.o_2
import androidx.compose.material3.IconKt
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q5_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.internal.g_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.t1_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.animation.e_2 as AnimatedVisibilityScope

import com.alpha.showcase.DrawableIds
import com.alpha.showcase.ui.view.PagerOverlayKt

internal object PagerItemComposables {
    /**
     * 图标内容的可组合 Lambda 缓存
     */
    private val lambda_1159037925: Function2<Any?, Any?, Any?> = g_2.c(1159037925, false, PagerIconComposable)

    /**
     * AnimatedVisibility 内容的可组合 Lambda 缓存
     */
    private val lambda_367211918: Function3<Any?, Any?, Any?, Any?> = g_2.c(367211918, false, AnimatedVisibilityComposable)

    /**
     * 返回 AnimatedVisibility 内容的可组合 Lambda
     */
    fun getLambda_367211918(): Function3<Any?, Any?, Any?, Any?> {
        // Returns the instance built once when the object initializes, so every caller gets the
        // same lambda.
        return lambda_367211918
    }

    private object PagerIconComposable : Function2<m_2, Int, Unit> {
        override operator fun invoke(composer: m_2, i: Int): Unit = composeIcon(composer, i)

        private fun composeIcon(composer: m_2, i: Int) {
            // The body runs unless the low two bits of i equal 2 and composer.h() is also true.
            // For example, i = 6 with h() true goes straight to composer.K(), while i = 7 always
            // builds the icon.
            if ((i and 3) != 2 || !composer.h()) {
                if (w_2.L()) {
                    w_2.U(
                        1159037925, i, -1,
                        "com.alpha.showcase.ui.play.ComposableSingletons\$PagerItemKt.lambda\$1159037925.<anonymous> (PagerItem.kt:270)"
                    )
                }
                val alignment = e_2.a.e()
                val modifier = SizeKt.f(androidx.compose.ui.m_2.n, 0.0f, 1, null)
                val measurePolicy = o_2.i(alignment, false)
                val hashCode = i_2.b(composer, 0).hashCode()
                val localMap = composer.q()
                val composedModifier = ComposedModifierKt.e(composer, modifier)
                ComposeUiNode.Companion.let {
                    val factory = it.a()
                    // When composer.j() returns null, i_2.d() runs before composer.H() starts the
                    // node.
                    if (composer.j() == null) {
                        i_2.d()
                    }
                    composer.H()
                    // composer.e() picks exactly one of s(factory) and r(), and only the s path
                    // receives the factory.
                    if (composer.e()) {
                        composer.s(factory)
                    } else {
                        composer.r()
                    }
                    val updater = q5_2.b(composer)
                    q5_2.e(updater, measurePolicy, it.c())
                    q5_2.e(updater, localMap, it.e())
                    val setCompositeKeyHash = it.b()
                    // The hash computed above is written through t and i only when updater.e() is
                    // true or the stored updater.B() value differs. With e() false and an equal
                    // stored value, both calls are skipped.
                    if (updater.e() || updater.B() != hashCode) {
                        updater.t(hashCode)
                        updater.i(hashCode, setCompositeKeyHash)
                    }
                    q5_2.e(updater, composedModifier, it.d())
                    BoxScopeInstance.a
                    // The icon's modifier comes from SizeKt.t with l1.i_2.A(24), and its fourth
                    // argument from t1_2.b.i().
                    IconKt.c(
                        c_2.c(DrawableIds.aiGenerateIcon, composer, 0),
                        "AI Generate",
                        SizeKt.t(androidx.compose.ui.m_2.n, l1.i_2.A(24)),
                        t1_2.b.i(),
                        composer,
                        3504,
                        0
                    )
                    composer.v()
                }
                // Both branches return. The check only decides whether w_2.T() is called to pair
                // the earlier w_2.U().
                if (w_2.L()) {
                    w_2.T()
                    return
                }
                return
            }
            composer.K()
        }
    }

    private object AnimatedVisibilityComposable : Function3<AnimatedVisibilityScope, m_2, Int, Unit> {
        override operator fun invoke(scope: AnimatedVisibilityScope, composer: m_2, i: Int): Unit =
            composeContent(scope, composer, i)

        private fun composeContent(scope: AnimatedVisibilityScope, composer: m_2, i: Int) {
            if (w_2.L()) {
                w_2.U(
                    367211918,
                    i,
                    -1,
                    "com.alpha.showcase.ui.play.ComposableSingletons\$PagerItemKt.lambda\$367211918.<anonymous> (PagerItem.kt:726)"
                )
            }
            // Unlike the icon body, this one has no skip check on i, so PagerOverlay is called
            // with the composer and 0 every time.
            PagerOverlayKt.PagerOverlay(composer, 0)
            if (w_2.L()) {
                w_2.T()
                return
            }
            return
        }
    }
}
