/*
 * Holds three prebuilt composable content lambdas: a bold header text and two single-line button
 * labels. Each one is created through composableLambdaInstance with a fixed key and bound to a
 * Content function in a private object. Every Content follows the same shape: it checks the
 * changed flags against the composer's skipping state, opens a trace event when tracing is active,
 * renders a Text from a string resource, and closes the trace. Otherwise it skips to the end of
 * the group. The two button lambdas take a RowScope receiver they never read.
 */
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import sources.SourceType

/** Shared composable content lambdas used by the OneDrive config page. */
object ImmichConfigPageLambdas {
    /**
     * Created with tracking off (false). The key given here is the same one reported to
     * traceEventStart inside Content, so trace entries match this instance.
     */
    val textLambda: (Composer, Int) -> Any? = composableLambdaInstance(-1082126430, false, TextContentLambda::Content)
    val elevatedButtonLabelLambda: (Any?, Composer, Int) -> Any? = composableLambdaInstance(-883808510, false, ElevatedButtonLabelLambda::Content)
    val elevatedButtonTextLambda: (Any?, Composer, Int) -> Any? = composableLambdaInstance(1053522631, false, ElevatedButtonTextLambda::Content)

    private object TextContentLambda {
        fun Content(composer: Composer, changed: Int) {
            // The body runs unless the two lowest bits of changed equal 2 and the composer is
            // skipping. For example, changed = 6 gives 6 and 3 = 2, so a skipping composer takes
            // the else branch.
            if (changed and 0b11 != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1082126430,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons${'$'}ROneDriveConfigPageKt.lambda$-1082126430.<anonymous> (ROneDriveConfigPage.kt:135)"
                    )
                }

                // Builds a bold header from ResourceIds.headerTitle and invokes it in place with
                // the same composer, passing 6 as its changed flags.
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.headerTitle), style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

            } else {
                // Nothing changed, so the group's previous output is kept instead of being
                // rebuilt.
                composer.skipToGroupEnd()
            }
        }
    }

    private object ElevatedButtonLabelLambda {
        fun Content(elevatedButtonScope: RowScope, composer: Composer, changed: Int) {
            // The mask 0b10001 keeps bits 0 and 4. The body is skipped only when the result is 16
            // and the composer is skipping, so changed = 16 may skip while changed = 17 always
            // renders.
            if (changed and 0b10001 != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -883808510,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons${'$'}ROneDriveConfigPageKt.lambda$-883808510.<anonymous> (ROneDriveConfigPage.kt:200)"
                    )
                }

                // The label is the labelPrefix string, a single space, and then the value of
                // SourceType.IMMICH.typeName.
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.labelPrefix) + " " + SourceType.IMMICH.typeName, maxLines = 1) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    private object ElevatedButtonTextLambda {
        fun Content(elevatedButtonScope: RowScope, composer: Composer, changed: Int) {
            if (changed and 0b10001 != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1053522631,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons${'$'}ROneDriveConfigPageKt.lambda$1053522631.<anonymous> (ROneDriveConfigPage.kt:254)"
                    )
                }

                // Single-line label taken from ResourceIds.buttonLabel and rendered the same way
                // as the other two lambdas.
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonLabel), maxLines = 1) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
