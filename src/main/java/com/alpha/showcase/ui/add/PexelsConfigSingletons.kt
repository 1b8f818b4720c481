/*
 * Holds nine composable lambdas, fields of a singleton object, that render single texts, an
 * outlined key icon, a centered hint, two button labels and a scrolling column of three texts
 * framed by dividers. Seven take only a Composer and a changed bitmask, and they skip when changed
 * and 3 equals 2 while the composer is skipping. The two button labels also take a RowScope and
 * test changed and 0x11 against 16. Any lambda that does not skip wraps its work in an optional
 * trace event and runs an inner content lambda with changed set to 6.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alpha.showcase.ResourceIds

/**
 * Each field is created once, when the object is first accessed, so each lambda keeps one instance
 * and one fixed key across all compositions.
 */
internal object PexelsConfigSingletons {

    /**
     * For changed = 6, 6 and 3 = 2, so the body is skipped only when composer.skipping is also true.
     * For changed = 7, 7 and 3 = 3, so the body always runs.
     */
    val subtitleLambda: (Composer, Int) -> Any? = composableLambdaInstance(17272871, false) { composer: Composer, changed: Int ->
        // nothing changed and the composer may skip: jump to the group end
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are guarded by separate isTraceInProgress checks; the string
            // argument only names the event in a trace and does not change what is drawn.
            if (isTraceInProgress())
                traceEventStart(17272871, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$17272871.<anonymous> (PexelsConfigPage.kt:148)")
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.subtitle)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Reads ResourceIds.title, the same string that headingLambda shows; the two differ only in
     * key and trace label, so editing that one resource changes both.
     */
    val titleLambda: (Composer, Int) -> Any? = composableLambdaInstance(-53406653, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -53406653,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-53406653.<anonymous> (PexelsConfigPage.kt:193)"
                )
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.title)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Shows ResourceIds.label as plain text; iconLabelLambda reuses the same string as its icon
     * description.
     */
    val labelLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(-1065858744, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress())
                    traceEventStart(-1065858744, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1065858744.<anonymous> (PexelsConfigPage.kt:231)")
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.label)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Draws the outlined Key icon and passes ResourceIds.label as its content description, so
     * accessibility services announce the label text while no visible text is drawn.
     */
    val iconLabelLambda: (Composer, Int) -> Any? = composableLambdaInstance(-1634656472, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -1634656472,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1634656472.<anonymous> (PexelsConfigPage.kt:243)"
                )
            val content: @Composable () -> Unit = { Icon(Icons.Outlined.Key, stringResource(ResourceIds.label)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The skip test here follows the same numbers shown on subtitleLambda: changed = 6 can skip,
     * and changed = 7 always runs.
     */
    val headingLambda: (Composer, Int) -> Any? = composableLambdaInstance(1541049836, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    1541049836,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$1541049836.<anonymous> (PexelsConfigPage.kt:265)"
                )
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.title)) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Shows the same one-line ResourceIds.elevatedButtonText label as elevatedButtonLambda in the
     * Dropbox singletons, and the RowScope is unused. With changed = 17 the masked value is 17
     * rather than 16, so the body always runs.
     */
    val buttonTextLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(-743264798, false) { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -743264798,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-743264798.<anonymous> (PexelsConfigPage.kt:366)"
                )
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.elevatedButtonText), maxLines = 1) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Builds all three section texts inside one group and one trace event, so they skip or
     * recompose together instead of one by one.
     */
    val sectionLambda: (Composer, Int) -> Any? = composableLambdaInstance(-1718199852, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -1718199852,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-1718199852.<anonymous> (PexelsConfigPage.kt:399)"
                )
            // The gaps run 16, 8, 8, 16 around the three texts, 48 units in all, with a 0.5
            // divider at each end, all in a padded, scrolling column.
            val content: @Composable () -> Unit = {
                Column(Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
                    // Both dividers are gray at 30% opacity. The column applies padding(8.dp)
                    // before verticalScroll, so the 8 dp margin stays fixed while only the inner
                    // content scrolls, and rememberScrollState keeps the scroll offset across
                    // recompositions.
                    HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
                    Spacer(Modifier.height(16.dp))
                    // The three texts read three distinct resources, in order from top to bottom,
                    // and each string is read again whenever this content runs.
                    Text(stringResource(ResourceIds.sectionTextTop))
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(ResourceIds.sectionTextMiddle))
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(ResourceIds.sectionTextBottom))
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
                }
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Renders the hint resource centered across the available width, with the same mask-3 skip
     * test as the other Composer-only lambdas.
     */
    val hintLambda: (Composer, Int) -> Any? = composableLambdaInstance(-894518381, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    -894518381,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$-894518381.<anonymous> (PexelsConfigPage.kt:392)"
                )
            // fillMaxWidth gives the text the full width, so TextAlign.Center centers it across
            // that width; without it the text only wraps its content, and centering would act only
            // within the text's own width.
            val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.hint), Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Renders the OK button label and uses the same 0x11 skip test as buttonTextLambda: changed =
     * 16 may skip, and changed = 17 always runs.
     */
    val okButtonLambda: (RowScope, Composer, Int) -> Any? = composableLambdaInstance(1118821196, false) { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(
                    1118821196,
                    changed,
                    -1,
                    "com.alpha.showcase.ui.add.ComposableSingletons\$PexelsConfigPageKt.lambda\$1118821196.<anonymous> (PexelsConfigPage.kt:422)"
                )
            // The label is a literal, so unlike every other lambda here it does not change with
            // the resource configuration that stringResource reads.
            val content: @Composable () -> Unit = { Text("OK") }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
