package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.alpha.showcase.ResourceIds
import resources.stringResource

// Shared composable lambda instances used by the RSS config page.
object RssConfigPageSingletons {
    /**
     * The key 1501382612 is repeated in traceEventStart and in the trace string. Change all three
     * together so trace events stay tied to this lambda.
     */
    val configLabelLambda:
            (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(1501382612, false,
        object : (Composer, Int) -> Unit {
            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                // The body runs unless the low two bits of p2 equal 2 and p1.h() returns true. For
                // example, with p2 = 2 and h() true, only p1.K() runs and no Text is emitted.
                if ((p2 and 3) != 2 || !p1.h()) {
                    // The trace start is guarded by ComposerKt.L(), and the ComposerKt.T() call at
                    // the end sits under the same check, so the two calls stay paired.
                    if (ComposerKt.L())   ComposerKt.traceEventStart(
                        1501382612,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$1501382612.<anonymous> (RssConfigPage.kt:106)",
                    )
                    // The label comes from ResourceIds.configLabel through stringResource on every
                    // invocation, not from a fixed string.
                    TextKt.Text(
                        stringResource(
                            ResourceIds.configLabel,
                            p1,
                            0,
                        ),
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
                        p1,
                        0,
                        0,
                        131070,
                    )
                    if (ComposerKt.L())   ComposerKt.T()
                } else p1.K()
            }
        }
    )
    /**
     * The key 1388241533 must match the one in traceEventStart and in the trace string below.
     */
    val configTitleLambda:
            (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(1388241533, false,
        object : (Composer, Int) -> Unit {
            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                if ((p2 and 3) != 2 || !p1.h()) {
                    if (ComposerKt.L())   ComposerKt.traceEventStart(
                        1388241533,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$1388241533.<anonymous> (RssConfigPage.kt:124)",
                    )
                    TextKt.Text(
                        stringResource(
                            ResourceIds.configTitle,
                            p1,
                            0,
                        ),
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
                        p1,
                        0,
                        0,
                        131070,
                    )
                    if (ComposerKt.L())   ComposerKt.T()
                } else p1.K()
            }
        }
    )
    /**
     * The key -1621663234 must match the one in traceEventStart and in the trace string below.
     */
    val feedUrlLambda:
            (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(-1621663234, false,
        object : (Composer, Int) -> Unit {
            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                if ((p2 and 3) != 2 || !p1.h()) {
                    if (ComposerKt.L())   ComposerKt.traceEventStart(
                        -1621663234,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$-1621663234.<anonymous> (RssConfigPage.kt:125)",
                    )
                    // This URL is a fixed literal rather than a resource, and it is passed with 6
                    // where the resource-backed labels pass 0.
                    TextKt.Text(
                        "https://example.com/feed.xml",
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
                        p1,
                        6,
                        0,
                        131070,
                    )
                    if (ComposerKt.L())   ComposerKt.T()
                } else p1.K()
            }
        }
    )
    /**
     * The key -581583943 must match the one in traceEventStart and in the trace string below.
     */
    val elevatedButtonLambda:
            (RowScope, Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(-581583943, false,
        object : (RowScope, Composer, Int) -> Unit {
            override fun invoke(
                p1: RowScope,
                p2: Composer,
                p3: Int,
            ) {
                // The same rule applies here with mask 17 and expected value 16. With p3 = 16 and
                // p2.h() true, only p2.K() runs. With p3 = 17 the body always runs, because 17 and
                // 17 is 17, not 16.
                if ((p3 and 17) != 16 || !p2.h()) {
                    if (ComposerKt.L())   ComposerKt.traceEventStart(
                        -581583943,
                        p3,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$-581583943.<anonymous> (RssConfigPage.kt:198)",
                    )
                    // Unlike the other labels, this Text passes 1 as its fourteenth argument and
                    // ends with 3072 and 122878 instead of 0 and 131070. The last masks differ by
                    // a single bit: 131070 − 122878 = 8192.
                    TextKt.Text(
                        stringResource(
                            ResourceIds.buttonLabel,
                            p2,
                            0,
                        ),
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
                        1,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        3072,
                        122878,
                    )
                    if (ComposerKt.L())   ComposerKt.T()
                } else p2.K()
            }
        }
    )
}
