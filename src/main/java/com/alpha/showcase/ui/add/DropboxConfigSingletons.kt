/*
 * Holds three composable lambdas, built once as fields of a singleton object, that render a bold
 * heading and two single-line button labels. Each is wrapped by composableLambdaInstance with a
 * fixed key and tracked set to false. On every call it tests the changed bitmask and the
 * composer's skipping flag to decide whether to skip. Otherwise it opens a trace event when
 * tracing is on, invokes an inner content lambda with the same composer and changed set to 6, and
 * then closes the event. The two button lambdas take a RowScope receiver, but their content never
 * reads it.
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

/**
 * Being a Kotlin object, its fields are initialized once, on first access, so every composition
 * that reads a lambda gets the same instance with the same key.
 */
internal object DropboxConfigSingletons {

    /**
     * Renders the heading resource in bold. Skip test with changed = 2: 2 and 3 = 2, so the body
     * is skipped when the composer is skipping; with changed = 3 the result is 3, and the body
     * always runs.
     */
    val headingLambda: (Composer, Int) -> Any? = composableLambdaInstance(-676243028, false) { composer: Composer, changed: Int ->
        // nothing changed and the composer may skip: jump to the group end
        if ((changed and 3) == 2 && composer.skipping) {
            // Leaves in place what the previous run emitted for this group, so the string resource
            // is not read again.
            composer.skipToGroupEnd()
        } else {
            // Start and end sit behind separate isTraceInProgress checks, so nothing is recorded
            // while tracing is off; the string argument only names the event in a trace.
            if (isTraceInProgress())
                traceEventStart(
                    -676243028,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-676243028.<anonymous> (RDropboxConfigPage.kt:137)"
                )
            // 65534 is 131070 minus 65536, which clears bit 16, so the TextStyle passed there is
            // applied. Inside TextStyle, 16777211 (0xFFFFFB) clears only bit 2, so only the font weight
            // (FontWeight.Bold) is used.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.dropboxHeading), style = TextStyle(fontWeight = FontWeight.Bold)) }
            // The unchecked cast lets the content be called directly with this composer; it holds
            // only if a composable function value is callable as a (Composer, Int) function at
            // runtime, otherwise a ClassCastException is thrown here.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Button lambdas mask with 0x11 (17) instead of 3: changed = 16 gives 16 and may skip, changed
     * = 17 gives 17 and always runs, and changed = 18 also gives 16, so the bit worth 2 has no
     * effect on the test.
     */
    val buttonLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(-1945797044, false) { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -1945797044,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-1945797044.<anonymous> (RDropboxConfigPage.kt:224)"
                )
            // The resource text and SourceType.DROPBOX.typeName are both read on every run of the body and joined
            // with a single space. With 122878, bit 13 is clear, so the 1 passed fourteenth takes
            // effect.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonPrefix) + " " + SourceType.DROPBOX.typeName, maxLines = 1) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Same shape as buttonLambda, but the label is a single resource string capped at one line,
     * with no type name appended.
     */
    val elevatedButtonLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(-307672921, false) { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -307672921,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$RDropboxConfigPageKt.lambda\$-307672921.<anonymous> (RDropboxConfigPage.kt:276)"
                )
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.elevatedButtonText), maxLines = 1) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }


}
