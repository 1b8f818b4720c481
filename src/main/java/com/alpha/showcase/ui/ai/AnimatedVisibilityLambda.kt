package com.alpha.showcase.ui.ai

import androidx.compose.animation.e_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q5_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.t1_2
import androidx.compose.ui.node.ComposeUiNode
import com.alpha.showcase.ResourceIds
import java.util.Objects
import l1.x_2

internal object AnimatedVisibilityLambda : Function3<e_2, m_2, Int, Unit> {
    override fun invoke(scope: e_2, composer: m_2, changed: Int) {
        // Unlike the button bodies, there is no early exit on changed here, so every call emits
        // both nodes and their children.
        if (w_2.L()) {
            w_2.U(
                -34352738,
                changed,
                -1,
                "com.alpha.showcase.ui.ai.ComposableSingletons\$AIGeneratorDialogKt.lambda\$-34352738.<anonymous> (AIGeneratorDialog.kt:377)"
            )
        }
        
        val modifier = androidx.compose.ui.m_2.n
        val fillModifier = SizeKt.f(modifier, 0F, 1, null)
        val colors = t1_2.b
        val backgroundModifier = BackgroundKt.d(
            fillModifier,
            t1_2.n(colors.a(), 0.3F, 0F, 0F, 0F, 0xE, null),
            null,
            2,
            null
        )
        val alignment = androidx.compose.ui.e_2.a
        
        // Box filling the screen over a translucent background
        val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.i(alignment.e(), false)
        // The key hash and composer.q() are read before composer.H() opens the box node, and the
        // column block repeats that order.
        val boxKeyHash = i_2.b(composer, 0).hashCode()
        val boxLocals = composer.q()
        val boxModifier = ComposedModifierKt.e(composer, backgroundModifier)
        val nodeCompanion = ComposeUiNode.u
        val boxFactory = nodeCompanion.a()
        if (!Objects.nonNull(composer.j())) {
            i_2.d()
        }
        composer.H()
        // composer.e() chooses between passing boxFactory to composer.s() and calling
        // composer.r(). boxFactory is read on both paths.
        if (composer.e()) {
            composer.s(boxFactory)
        } else {
            composer.r()
        }
        val boxUpdater = q5_2.b(composer)
        q5_2.e(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
        q5_2.e(boxUpdater, boxLocals, nodeCompanion.e())
        val setBoxKeyHash = nodeCompanion.b()
        // The key hash is written only when boxUpdater.e() is true or the stored B() differs, e.g.
        // stored 7 against new 9. An equal hash is left alone.
        if (boxUpdater.e() || boxUpdater.B() != boxKeyHash) {
            boxUpdater.t(boxKeyHash)
            boxUpdater.i(boxKeyHash, setBoxKeyHash)
        }
        // The modifier is set last, after the measure policy, locals and key hash. Keep the same
        // order in the column block below.
        q5_2.e(boxUpdater, boxModifier, nodeCompanion.d())
        
        // Column centered inside the box
        val horizontalAlignment = alignment.g()
        // The horizontal alignment comes from alignment.g(), while the box uses alignment.e().
        val columnMeasurePolicy = z_2.a(g_2.a.i(), horizontalAlignment, composer, 48)
        val columnKeyHash = i_2.b(composer, 0).hashCode()
        val columnLocals = composer.q()
        val columnModifier = ComposedModifierKt.e(composer, modifier)
        val columnFactory = nodeCompanion.a()
        if (!Objects.nonNull(composer.j())) {
            i_2.d()
        }
        // This second H() opens the column inside the still-open box, so it needs its own
        // composer.v() before the box's.
        composer.H()
        if (composer.e()) {
            composer.s(columnFactory)
        } else {
            composer.r()
        }
        val columnUpdater = q5_2.b(composer)
        q5_2.e(columnUpdater, columnMeasurePolicy, nodeCompanion.c())
        q5_2.e(columnUpdater, columnLocals, nodeCompanion.e())
        val setColumnKeyHash = nodeCompanion.b()
        if (columnUpdater.e() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.t(columnKeyHash)
            columnUpdater.i(columnKeyHash, setColumnKeyHash)
        }
        q5_2.e(columnUpdater, columnModifier, nodeCompanion.d())
        
        // Progress indicator
        ProgressIndicatorKt.d(
            SizeKt.t(modifier, l1.i_2.A(48)),
            colors.i(),
            0F,
            0L,
            0,
            composer,
            0x36,
            0x1C
        )
        
        // A 12-tall spacer separates the 48-size indicator from the text.
        k2_2.a(
            SizeKt.i(modifier, l1.i_2.A(12)),
            composer,
            0x6
        )
        
        // Loading text
        TextKt.c(
            a1.e_2.a(ResourceIds.overlayProgressText, composer, 0x0),
            null, colors.i(), x_2.f(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0xD80, 0, 0x1FFF2
        )
        
        // Close the column node, then the box node
        composer.v()
        composer.v()
        
        if (w_2.L()) {
            w_2.T()
        }
    }
}
