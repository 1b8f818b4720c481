/*
 * Holds eleven composable lambdas for the Immich configuration page and hands them out through
 * getters, so callers share one instance per lambda, created when the object is initialized,
 * instead of building a new lambda each time. Every lambda follows the same path. It takes a
 * Composer and a changed bitmask, and skips its whole group when the mask and the composer's
 * skipping flag allow it. Otherwise it opens a trace section if tracing is active, emits its
 * content into the same composer and closes the trace section. Ten lambdas take (Composer, Int).
 * The button label lambda also receives a RowScope and tests a different mask.
 */
package com.alpha.showcase.ui.add

import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.ui.view.HintText

// Shared composable lambda instances used by the Immich configuration page.
object ImmichConfigSingletons {
    /**
     * The first argument is the group key for this lambda. Each lambda in the object has its own
     * key, and that same key is passed to traceEventStart, so a group and its trace entry can be
     * matched.
     */
    private val blankLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -196014628,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            // Worked case: changed = 6 gives 6 and 3 = 2. If the composer is also skipping, the
            // body is not run and the group's earlier content is left in place. With changed = 1,
            // the mask gives 1 and the body always runs.
            cache.skipToGroupEnd()
        } else {
            // Start and end are each guarded by isTraceInProgress, so with tracing off the lambda
            // does no trace work. The string is only the label shown for this lambda in traces.
            if (isTraceInProgress()) {
                traceEventStart(
                    -196014628,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$-196014628.<anonymous> (ImmichConfigPage.kt:287)"
                )
            }
            // The content is invoked with this lambda's own composer, so the Text is emitted
            // inside the group this lambda is running in rather than in a separate composition.
            val content: @Composable () -> Unit = { Text("") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The title heading uses the same skip and trace flow as blankLambda. Only its key, trace
     * label and content differ.
     */
    private val titleLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        844096427,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    844096427,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$844096427.<anonymous> (ImmichConfigPage.kt:149)"
                )
            }
            // The label is looked up through stringResource on each run rather than held
            // in a field. The style sets only the font weight. The same shape repeats for the
            // subtitle, section, hint, label and header lambdas.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.title), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * This is a hint chip whose text is a fixed literal, so it does not change with locale.
     */
    private val chipLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        410132746,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    410132746,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$410132746.<anonymous> (ImmichConfigPage.kt:156)"
                )
            }
            // HintText is used instead of Text, so whatever styling HintText applies replaces the
            // bold TextStyle the resource-backed labels use.
            val content: @Composable () -> Unit = { HintText("immich") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The placeholder text is hard-coded rather than read from ResourceIds, so it stays the same
     * in every locale.
     */
    private val urlLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        1799329985,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1799329985,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$1799329985.<anonymous> (ImmichConfigPage.kt:189)"
                )
            }
            val content: @Composable () -> Unit = { Text("http://example.com") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The subtitle is bold text read from ResourceIds.subtitle and is rebuilt whenever the group
     * is not skipped.
     */
    private val subtitleLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        957929635,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    957929635,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$957929635.<anonymous> (ImmichConfigPage.kt:199)"
                )
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.subtitle), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * This is a second fixed hint shown through HintText, with the same lambda shape as chipLambda
     * but its own key.
     */
    private val immichChipLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        530659906,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    530659906,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$530659906.<anonymous> (ImmichConfigPage.kt:235)"
                )
            }
            val content: @Composable () -> Unit = { HintText("2283") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The section heading is bold text from ResourceIds.section. The pattern matches titleLambda,
     * so a change to the shared shape must be made in each lambda separately.
     */
    private val sectionLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -622080442,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -622080442,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$-622080442.<anonymous> (ImmichConfigPage.kt:256)"
                )
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.section), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The hint heading is bold text from ResourceIds.hint. It is exposed through getHintLambda.
     */
    private val hintLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        1979901693,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1979901693,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$1979901693.<anonymous> (ImmichConfigPage.kt:276)"
                )
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.hint), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The label heading is bold text from ResourceIds.label. It is exposed through getLabelLambda.
     */
    private val labelLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -547228857,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -547228857,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$-547228857.<anonymous> (ImmichConfigPage.kt:360)"
                )
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.label), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * This is the only lambda with a RowScope parameter ahead of the composer, so it fits a
     * row-scoped content slot, such as a button's content. That also shifts the changed bits it
     * tests.
     */
    private val buttonLabelLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(
        83558758,
        false
    ) { elevatedButton: RowScope, cache: Composer, changed: Int ->
        if ((changed and 17) == 16 && cache.skipping) {
            // With the extra parameter the mask is 17 instead of 3. For example, changed = 16
            // gives 16 and 17 = 16, so it can skip, while changed = 17 gives 17 and always runs
            // the body.
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    83558758,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$83558758.<anonymous> (ImmichConfigPage.kt:484)"
                )
            }
            // maxLines = 1 keeps the button label to a single line. Unlike the other
            // resource-backed texts, no bold style is applied.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonLabel), maxLines = 1) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The header is bold text from ResourceIds.header. Its trace label differs from the others,
     * but its control flow is identical.
     */
    private val headerLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        -2068367582,
        false
    ) { cache: Composer, changed: Int ->
        if ((changed and 3) == 2 && cache.skipping) {
            cache.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2068367582,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$ImmichConfigPageKt.lambda\$-2068367582.<anonymous> (ImmichConfigPage.kt:166)"
                )
            }
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.header), style = TextStyle(fontWeight = FontWeight.Bold)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?)(cache, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Each getter returns the field set once when the object is initialized, so repeated calls
     * give the identical lambda instance rather than a new one.
     */
    fun getBlankLambda(): (Composer, Int) -> Any? {
        return blankLambda
    }

    fun getHeaderLambda(): (Composer, Int) -> Any? {
        return headerLambda
    }

    fun getLabelLambda(): (Composer, Int) -> Any? {
        return labelLambda
    }

    fun getSectionLambda(): (Composer, Int) -> Any? {
        return sectionLambda
    }

    fun getUrlLambda(): (Composer, Int) -> Any? {
        return urlLambda
    }

    fun getHintLambda(): (Composer, Int) -> Any? {
        return hintLambda
    }

    fun getChipLambda(): (Composer, Int) -> Any? {
        return chipLambda
    }

    fun getImmichChipLambda(): (Composer, Int) -> Any? {
        return immichChipLambda
    }

    /**
     * This is the only getter whose type includes RowScope. Its result must go where a (RowScope,
     * Composer, Int) lambda is expected, not a two-argument one.
     */
    fun getButtonLabelLambda(): (RowScope, Composer, Int) -> Any? {
        return buttonLabelLambda
    }

    /**
     * This returns titleLambda. Its content is read through stringResource each time the body
     * runs, so the text follows the current resources.
     */
    fun getTitleLambda(): (Composer, Int) -> Any? {
        return titleLambda
    }

    fun getSubtitleLambda(): (Composer, Int) -> Any? {
        return subtitleLambda
    }
}
