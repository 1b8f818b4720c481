package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.alpha.showcase.ResourceIds

// Shared composable lambda instances used by the RSS config page.
object RssConfigPageSingletons {
    /**
     * The key 1501382612 is repeated in traceEventStart and in the trace string. Change all three
     * together so trace events stay tied to this lambda.
     */
    val configLabelLambda:
            (Composer, Int) -> Any? = composableLambdaInstance(1501382612, false,
        object : (Composer, Int) -> Unit {
            private val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.configLabel)) }

            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                // The body runs unless the low two bits of p2 equal 2 and p1.skipping is true. For
                // example, with p2 = 2 and skipping true, only p1.skipToGroupEnd() runs and no Text is emitted.
                if ((p2 and 3) != 2 || !p1.skipping) {
                    // The trace start is guarded by isTraceInProgress(), and the traceEventEnd() call at
                    // the end sits under the same check, so the two calls stay paired.
                    if (isTraceInProgress()) traceEventStart(
                        1501382612,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$1501382612.<anonymous> (RssConfigPage.kt:106)",
                    )
                    // The label comes from ResourceIds.configLabel through stringResource on every
                    // invocation, not from a fixed string.
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit)(p1, 6)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
        }
    )
    /**
     * The key 1388241533 must match the one in traceEventStart and in the trace string below.
     */
    val configTitleLambda:
            (Composer, Int) -> Any? = composableLambdaInstance(1388241533, false,
        object : (Composer, Int) -> Unit {
            private val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.configTitle)) }

            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                if ((p2 and 3) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(
                        1388241533,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$1388241533.<anonymous> (RssConfigPage.kt:124)",
                    )
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit)(p1, 6)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
        }
    )
    /**
     * The key -1621663234 must match the one in traceEventStart and in the trace string below.
     */
    val feedUrlLambda:
            (Composer, Int) -> Any? = composableLambdaInstance(-1621663234, false,
        object : (Composer, Int) -> Unit {
            private val content: @Composable () -> Unit = { Text("https://example.com/feed.xml") }

            override fun invoke(
                p1: Composer,
                p2: Int,
            ) {
                if ((p2 and 3) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(
                        -1621663234,
                        p2,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$-1621663234.<anonymous> (RssConfigPage.kt:125)",
                    )
                    // This URL is a fixed literal rather than a resource, and it is passed with 6
                    // where the resource-backed labels pass 0.
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit)(p1, 6)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
        }
    )
    /**
     * The key -581583943 must match the one in traceEventStart and in the trace string below.
     */
    val elevatedButtonLambda:
            (RowScope, Composer, Int) -> Any? = composableLambdaInstance(-581583943, false,
        object : (RowScope, Composer, Int) -> Unit {
            private val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonLabel), maxLines = 1) }

            override fun invoke(
                p1: RowScope,
                p2: Composer,
                p3: Int,
            ) {
                // The same rule applies here with mask 17 and expected value 16. With p3 = 16 and
                // p2.skipping true, only p2.skipToGroupEnd() runs. With p3 = 17 the body always runs, because 17 and
                // 17 is 17, not 16.
                if ((p3 and 17) != 16 || !p2.skipping) {
                    if (isTraceInProgress()) traceEventStart(
                        -581583943,
                        p3,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$RssConfigPageKt.lambda\$-581583943.<anonymous> (RssConfigPage.kt:198)",
                    )
                    // Unlike the other labels, this Text sets maxLines = 1 (compiled: 1 as its fourteenth argument,
                    // ending with 3072 and 122878 instead of 0 and 131070). The last masks differ by
                    // a single bit: 131070 − 122878 = 8192.
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit)(p2, 6)
                    if (isTraceInProgress()) traceEventEnd()
                } else p2.skipToGroupEnd()
            }
        }
    )
}
