package com.alpha.showcase.ui.add

import a1.e_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.foundation.o2_2
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.internal.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q5_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.t1_2
import androidx.compose.ui.node.ComposeUiNode
import com.alpha.showcase.ResourceIds
import d0.e0_2
import l1.i_2
import z.c_2

internal object PexelsConfigSingletons {

    /**
     * For changed = 6, 6 and 3 = 2, so the body is skipped only when composer.h() is also true.
     * For changed = 7, 7 and 3 = 3, so the body always runs.
     */
    val subtitleLambda: (m_2, Int) -> Unit = g_2.c(17272871, false) { composer: m_2, changed: Int ->
        // nothing changed and the composer may skip: jump to the group end
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(17272871, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$17272871.<anonymous> (PexelsConfigPage.kt:148)")
            // 131070 is 0x1FFFE: bit 0 is clear and bits 1 to 16 are set, so only the first
            // argument sets a value. Every zero and null after it stays at its default and is not
            // applied.
            TextKt.c(e_2.a(ResourceIds.subtitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val titleLambda: (m_2, Int) -> Unit = g_2.c(-53406653, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -53406653,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-53406653.<anonymous> (PexelsConfigPage.kt:193)"
                )
            TextKt.c(e_2.a(ResourceIds.title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val labelLambda: (m_2, Int) -> Unit =
        g_2.c(-1065858744, false) { composer: m_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.K()
            } else {
                if (w_2.L())
                    w_2.U(-1065858744, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1065858744.<anonymous> (PexelsConfigPage.kt:231)")
                // The named locals spell out the positional arguments the other lambdas pass
                // inline. textDefaults 131070 (0x1FFFE) sets bits 1 to 16, so softWrap = false and
                // the zero and null values stay at their defaults.
                val c = e_2.a(ResourceIds.label, composer, 0)
                val modifier = null
                val color = 0L
                val fontSize = 0L
                val fontStyle = null
                val fontWeight = null
                val fontFamily = null
                val letterSpacing = 0L
                val textDecoration = null
                val textAlign = null
                val lineHeight = 0L
                val overflow = 0
                val softWrap = false
                val maxLines = 0
                val minLines = 0
                val inlineContent = null
                val style = null
                val textChanged = 0
                val textChanged1 = 0
                val textDefaults = 131070
                TextKt.c(c, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, style, composer, textChanged, textChanged1, textDefaults)
                if (w_2.L()) {
                    w_2.T()
                }
            }
        }

    val iconLabelLambda: (m_2, Int) -> Unit = g_2.c(-1634656472, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -1634656472,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1634656472.<anonymous> (PexelsConfigPage.kt:243)"
                )
            // The mask 12 (0b1100) covers the third and fourth arguments, so the null and 0L are
            // not used.
            IconKt.d(
                e0_2.a(c_2.b_2.a),
                e_2.a(ResourceIds.label, composer, 0),
                null,
                0L,
                composer,
                0,
                12
            )
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    /**
     * This shows the same ResourceIds.title text as titleLambda, under its own key.
     */
    val headingLambda: (m_2, Int) -> Unit = g_2.c(1541049836, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    1541049836,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$1541049836.<anonymous> (PexelsConfigPage.kt:265)"
                )
            TextKt.c(e_2.a(ResourceIds.title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    /**
     * The scope parameter moves the skip test to mask 0x11. For changed = 16 or 18, the result is
     * 16 and the body may skip. For 17, 17 and 0x11 = 17 and the body runs.
     */
    val buttonTextLambda: (g2_2, m_2, Int) -> Unit = g_2.c(-743264798, false) { scope: g2_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -743264798,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-743264798.<anonymous> (PexelsConfigPage.kt:366)"
                )
            // 122878 is 131070 minus 8192, which clears bit 13. That bit is the fourteenth
            // argument, the 1, so it takes effect while the rest stay at their defaults. 3072 in
            // the second flags word goes with that argument.
            TextKt.c(e_2.a(ResourceIds.elevatedButtonText, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                composer, 0, 3072, 122878)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val sectionLambda: (m_2, Int) -> Unit = g_2.c(-1718199852, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -1718199852,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1718199852.<anonymous> (PexelsConfigPage.kt:399)"
                )
            val baseModifier = androidx.compose.ui.m_2.n
            // Mask 14 (0b1110) leaves false, null, false at their defaults, so only the o2_2.d
            // result is applied. Mask 1 on o2_2.d likewise leaves its leading 0 at its default.
            val m = o2_2.i(o1_2.n(baseModifier, i_2.A(8f)), o2_2.d(0, composer, 0, 1), false, null, false, 14, null)
            val measurePolicy = androidx.compose.foundation.layout.z_2.a(
                androidx.compose.foundation.layout.g_2.a.i(),
                androidx.compose.ui.e_2.a.k(),
                composer,
                0
            )
            val keyHash = androidx.compose.runtime.i_2.b(composer, 0).hashCode()
            val localMap = composer.q()
            val materialized = ComposedModifierKt.e(composer, m)
            val node = ComposeUiNode.u
            val factory = node.a()
            // emit the layout node and set its policy, locals, key hash and modifier
            if (composer.j() == null) {
                androidx.compose.runtime.i_2.d()
            }
            composer.H()
            if (composer.e()) {
                composer.s(factory)
            } else {
                composer.r()
            }
            val skippableUpdater = q5_2.b(composer)
            q5_2.e(skippableUpdater, measurePolicy, node.c())
            q5_2.e(skippableUpdater, localMap, node.e())
            val setKeyHash = node.b()
            if (skippableUpdater.e() || skippableUpdater.B() != keyHash) {
                skippableUpdater.t(keyHash)
                skippableUpdater.i(keyHash, setKeyHash)
            }
            q5_2.e(skippableUpdater, materialized, node.d())
            val columnScope = androidx.compose.foundation.layout.e0_2.a
            // Mask 1 leaves only the leading null at its default. 432 (0x1B0) flags the second and
            // third arguments, both built from constants. In t1_2.n, mask 14 covers the three 0.0f
            // values, so only 0.3f is applied.
            DividerKt.b(
                null,
                i_2.A(0.5f),
                t1_2.n(
                    t1_2.b.d(),
                    0.3f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                composer,
                432,
                1
            )
            // The gaps run 16, 8, 8, 16 around the three texts, 48 units in all, with a 0.5
            // divider at each end. The 6 goes with the shared baseModifier singleton.
            k2_2.a(
                SizeKt.i(
                    baseModifier, i_2.A(16f)
                ), composer, 6,
            )
            TextKt.c(e_2.a(ResourceIds.sectionTextTop, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            k2_2.a(
                SizeKt.i(
                    baseModifier, i_2.A(8f)
                ), composer, 6,
            )
            TextKt.c(e_2.a(ResourceIds.sectionTextMiddle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            k2_2.a(
                SizeKt.i(
                    baseModifier, i_2.A(8f)
                ), composer, 6,
            )
            TextKt.c(e_2.a(ResourceIds.sectionTextBottom, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            k2_2.a(
                SizeKt.i(
                    baseModifier, i_2.A(16f)
                ), composer, 6,
            )
            DividerKt.b(
                null, i_2.A(0.5f),
                t1_2.n(t1_2.b.d(), 0.3f, 0.0f, 0.0f, 0.0f, 14, null),
                composer, 432, 1,
            )
            // This stays after the last child and before the w_2.T check, in step with the single
            // composer.H() call above.
            composer.v()
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val hintLambda: (m_2, Int) -> Unit = g_2.c(-894518381, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    -894518381,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-894518381.<anonymous> (PexelsConfigPage.kt:392)"
                )
            // 130556 is 131070 minus 514 (2 + 512), which clears bits 1 and 9. Those bits match
            // the second and tenth arguments, the only ones given real values here. The 48 flags
            // the second argument.
            TextKt.c(e_2.a(ResourceIds.hint, composer, 0), SizeKt.h(androidx.compose.ui.m_2.n, 0.0f, 1, null), 0L, 0L, null, null, null, 0L,
                null, k1.i_2.h(k1.i_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

    val okButtonLambda: (g2_2, m_2, Int) -> Unit = g_2.c(1118821196, false) { scope: g2_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.K()
        } else {
            if (w_2.L())
                w_2.U(
                    1118821196,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$1118821196.<anonymous> (PexelsConfigPage.kt:422)"
                )
            // The constant "OK" is passed with first flags word 6, where the resource-backed texts
            // pass 0.
            TextKt.c("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
            if (w_2.L()) {
                w_2.T()
            }
        }
    }

}
