/*
 * Keeps the reusable composable lambdas a custom dialog draws: a loading indicator plus text for
 * its content, loading, details and buttons. Each is an object property built once by g_2.c with a
 * fixed integer key. That key is also the first argument of w_2.U and appears in its label string.
 * Every body is bracketed by w_2.U and w_2.T, each called only when w_2.L() is true. The text
 * lambdas may first return early after m.K().
 */
package com.alpha.showcase.utils

import androidx.compose.animation.e_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.internal.g_2
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.LoadingIndicator

object CustomDialogSingletons {
    /**
     * Unlike the others, it has no early-return check on its flags, so the indicator is drawn on
     * every call; the scope parameter is unused.
     */
    val animatedVisibilityLambda: (e_2, m_2, Int) -> Any? = g_2.c(-323454237, false) { scope: e_2, m: m_2, n: Int ->
        if (w_2.L()) w_2.U(
            -323454237,
            n,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$-323454237.<anonymous> (CustomDialog.kt:96)"
        )
        LoadingIndicator(m, 0)
        if (w_2.L()) w_2.T()
    }

    /**
     * Returns early only when bit 16 of n is set, bit 1 is clear and m.h() is true: n = 16 passes
     * the mask, while n = 17 or n = 0 always draws the text.
     */
    val okButtonLambda: (g2_2, m_2, Int) -> Any? = g_2.c(2019037945, false) { scope: g2_2, m: m_2, n: Int ->
        if ((n and 17) == 16 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            2019037945,
            n,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$2019037945.<anonymous> (CustomDialog.kt:106)"
        )
        // The label is the literal OK rather than a resource string, and the argument after m is 6
        // where the resource-based texts pass 0.
        TextKt.c("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 6, 0, 131070)
        if (w_2.L()) w_2.T()
    }

    /**
     * Text lambdas without a scope test bits 1 and 2 instead: i = 2 or i = 6 can skip, while i = 3
     * never does.
     */
    val contentTextLambda: (m_2, Int) -> Any? = g_2.c(-1601129145, false) { m: m_2, i: Int ->
        if ((i and 3) == 2 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            -1601129145,
            i,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$-1601129145.<anonymous> (CustomDialog.kt:126)"
        )
        TextKt.c(a1.e_2.a(ResourceIds.contentText, m, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 0, 0, 131070)
        if (w_2.L()) w_2.T()
    }

    val loadingTextLambda: (m_2, Int) -> Any? = g_2.c(662634992, false) { m: m_2, i: Int ->
        if ((i and 3) == 2 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            662634992,
            i,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$662634992.<anonymous> (CustomDialog.kt:143)"
        )
        // Appends a space and three dots to the loading resource string, so a value of Loading is
        // passed on as Loading ...
        TextKt.c(a1.e_2.a(ResourceIds.loadingText, m, 0) + " ...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 0, 0, 131070)
        if (w_2.L()) w_2.T()
    }

    val detailsTextLambda: (m_2, Int) -> Any? = g_2.c(-767017063, false) { m: m_2, i: Int ->
        if ((i and 3) == 2 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            -767017063,
            i,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$-767017063.<anonymous> (CustomDialog.kt:161)"
        )
        TextKt.c(a1.e_2.a(ResourceIds.detailsText, m, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 0, 0, 131070)
        if (w_2.L()) w_2.T()
    }

    val confirmButtonLambda: (g2_2, m_2, Int) -> Any? = g_2.c(682855598, false) { scope: g2_2, m: m_2, n: Int ->
        if ((n and 17) == 16 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            682855598,
            n,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$682855598.<anonymous> (CustomDialog.kt:178)"
        )
        TextKt.c(a1.e_2.a(ResourceIds.confirmText, m, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 0, 0, 131070)
        if (w_2.L()) w_2.T()
    }

    /**
     * Built like the confirm lambda, differing only in its key and ResourceIds.cancelText.
     */
    val cancelButtonLambda: (g2_2, m_2, Int) -> Any? = g_2.c(1154211948, false) { scope: g2_2, m: m_2, n: Int ->
        if ((n and 17) == 16 && m.h()) {
            m.K()
            return@c
        }
        if (w_2.L()) w_2.U(
            1154211948,
            n,
            -1,
            "com.alpha.showcase.utils.ComposableSingletons\$CustomDialogKt.lambda$1154211948.<anonymous> (CustomDialog.kt:187)"
        )
        TextKt.c(a1.e_2.a(ResourceIds.cancelText, m, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, m, 0, 0, 131070)
        if (w_2.L()) w_2.T()
    }
}
