/*
 * Holds composable lambdas that are built once through composableLambdaInstance and stored as
 * object-level values, so every use shares the same instance. Each lambda receives a Composer and
 * a changed bitmask. If the bitmask and the composer's skipping state allow it, the lambda jumps
 * to the end of its group. Otherwise it wraps its body in optional trace events and invokes an
 * inner content lambda with the same composer. Most of these lambdas render bold Text from a
 * ResourceIds string, two use literals, one emits nothing, and the last one takes a RowScope so it
 * can fill row content.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds

// Shared composable lambdas of the WebDAV configuration page.
object WebdavConfigComposables {
    /**
     * Created once when the object initialises. The integer is used both as the
     * composableLambdaInstance key and as the trace key, and false is passed as the tracked flag.
     */
    val headlineText: (Composer, Int) -> Any? = composableLambdaInstance(-413252176, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // Start and end are each guarded by the same check, so with tracing on they bracket
            // exactly the content call, and with tracing off neither is emitted.
            if (isTraceInProgress()) {
                traceEventStart(-413252176, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$-413252176.<anonymous> (WebdavConfigPage.kt:143)")
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.headline), style = TextStyle(fontWeight = FontWeight.Bold)) }
            // The composer is passed through, but the changed argument is a fixed 6 rather than
            // the caller's changed value.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Returning here keeps the rendering branch from also reaching skipToGroupEnd, which
            // belongs only to the skipped branch.
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Same shape as headlineText, but it shows the title resource in bold.
     */
    val titleText: (Composer, Int) -> Any? = composableLambdaInstance(550190695, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(550190695, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$550190695.<anonymous> (WebdavConfigPage.kt:159)")
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.title), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Unlike the resource-backed lambdas, this one has no style.
     */
    val exampleUrlText: (Composer, Int) -> Any? = composableLambdaInstance(-1490484410, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1490484410, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$-1490484410.<anonymous> (WebdavConfigPage.kt:182)")
            }
            // The URL is a literal string, not a resource lookup, so it is the same in every
            // locale.
            val content: @Composable () -> Unit = { Text("http://example.com") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Same pattern as headlineText, but it shows the subtitle resource in bold.
     */
    val subtitleText: (Composer, Int) -> Any? = composableLambdaInstance(559961256, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(559961256, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$559961256.<anonymous> (WebdavConfigPage.kt:191)")
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.subtitle), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Emits no UI. In the rendering branch it only opens and closes the trace event.
     */
    val emptyContent: (Composer, Int) -> Any? = composableLambdaInstance(-1480713849, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1480713849, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$-1480713849.<anonymous> (WebdavConfigPage.kt:220)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }
    /**
     * Same pattern, but it shows the sectionTitle resource in bold.
     */
    val sectionTitleText: (Composer, Int) -> Any? = composableLambdaInstance(569731817, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(569731817, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$569731817.<anonymous> (WebdavConfigPage.kt:229)")
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.sectionTitle), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Same skip and trace handling as the others, with the content built from a literal instead of
     * a resource.
     */
    val emptyTextContent: (Composer, Int) -> Any? = composableLambdaInstance(-1470943288, false) { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1470943288, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$-1470943288.<anonymous> (WebdavConfigPage.kt:240)")
            }
            // An empty literal with no style, so nothing is localised or bolded.
            val content: @Composable () -> Unit = { Text("") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Takes a RowScope first, so it fits slots that expect row content. The body never uses that
     * scope.
     */
    val elevatedButtonText: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(-382399573, false) { rowScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-382399573, changed, -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$WebdavConfigPageKt.lambda\$-382399573.<anonymous> (WebdavConfigPage.kt:312)")
            }
            // The button label comes from a resource and is held to a single line.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonLabel), maxLines = 1) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        // In the skipped branch the composer jumps to the end of this group without running the
        // body, so the content is not composed again.
        composer.skipToGroupEnd()
    }
}
