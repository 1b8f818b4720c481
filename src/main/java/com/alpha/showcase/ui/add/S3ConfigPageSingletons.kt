/*
 * Holds fourteen composable lambdas that each emit one Text for the S3 configuration page: seven
 * bold labels, six unstyled hints or sample values, and one single-line button label. Each value
 * is built by composableLambdaInstance from a numeric key and false, and is created once when the
 * object initializes; every read returns that same instance. When invoked, a lambda checks its
 * changed bits against composer.skipping. It then either composes its text between optional trace
 * events or calls skipToGroupEnd. Only the title and the button label read stringResource through
 * ResourceIds; every other text is a fixed literal.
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

/**
 * Cached composable lambdas for the labels, hints and button text of the S3 configuration page.
 */
object S3ConfigPageSingletons {
    /**
     * Title label. The number given to composableLambdaInstance is passed again as the first
     * argument of traceEventStart, so the two stay matched. The text comes from
     * stringResource(ResourceIds.titleText), so unlike the literal labels below it follows the
     * current resources.
     */
    val `lambda$-497908880`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -497908880,
        false
    ) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                // The body runs unless the low two bits of changed equal 2 and composer.skipping
                // is true. For example, changed = 6 gives 6 and 3 = 2, so skipping decides;
                // changed = 0 or 1 always composes the text.
                if (isTraceInProgress()) {
                    // Tracing is checked separately before the start event and before the end
                    // event, so a composition with no trace in progress emits neither. The
                    // arguments are this lambda's key, the incoming changed value, -1 and a fixed
                    // label string.
                    traceEventStart(
                        -497908880,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-497908880.<anonymous> (S3ConfigPage.kt:149)"
                    )
                }
                // The inner content lambda is built again on each pass through this branch. It
                // holds only the Text call, so the trace events and the skip test above wrap it
                // from outside.
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.titleText), style = TextStyle(fontWeight = FontWeight.Bold)) }
                // The cast lets the content lambda be called directly with this composer. It
                // passes the fixed value 6 as its changed argument rather than forwarding the
                // outer changed value.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                // Closes the event opened by traceEventStart when tracing was active at both
                // checks.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the low two bits of changed are 2 and skipping is true; no text is
                // emitted on this path.
                composer.skipToGroupEnd()
            }
        }
    /**
     * Endpoint label, built the same way as the title but from a fixed string.
     */
    val `lambda$-1942351513`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1942351513,
        false
    ) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                // The same trace pairing as the title, keyed by -1942351513 so events can be told
                // apart per lambda.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1942351513,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1942351513.<anonymous> (S3ConfigPage.kt:166)"
                    )
                }
                // A literal label, so it does not change with resources. It uses the same
                // TextStyle as the title, built with FontWeight.Bold.
                val content: @Composable () -> Unit = { Text("Endpoint", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves the previously composed Endpoint label in place.
                composer.skipToGroupEnd()
            }
        }
    /**
     * Hint for the endpoint field. Its skip test and trace handling match the labels; only the
     * Text arguments differ.
     */
    val `lambda$168339846`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(168339846, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        168339846,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$168339846.<anonymous> (S3ConfigPage.kt:170)"
                    )
                }
                // Hint texts pass null where the labels pass their TextStyle, so hints never get
                // the FontWeight.Bold weight.
                val content: @Composable () -> Unit = { Text("s3.amazonaws.com or custom endpoint") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Access Key label, bold like the other field labels.
     */
    val `lambda$250162280`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(250162280, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        250162280,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$250162280.<anonymous> (S3ConfigPage.kt:179)"
                    )
                }
                val content: @Composable () -> Unit = { Text("Access Key", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When the changed bits and skipping allow it, the Access Key label is not
                // recomposed.
                composer.skipToGroupEnd()
            }
        }
    /**
     * Hint shown for the access key field; the suffix in the property name does not change how it
     * composes.
     */
    val `lambda$-1934113657-accessKeyHintLambda`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1934113657, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1934113657,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1934113657.<anonymous> (S3ConfigPage.kt:186)"
                    )
                }
                // Plain Text with no style argument, so it renders in whatever text style
                // surrounds it.
                val content: @Composable () -> Unit = { Text("Your AWS Access Key") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Secret Key label, the third bold field label after Endpoint and Access Key.
     */
    val `lambda$-1852291223`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1852291223, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1852291223,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1852291223.<anonymous> (S3ConfigPage.kt:196)"
                    )
                }
                // Same bold TextStyle as the other labels; a new TextStyle is built each time this
                // content runs.
                val content: @Composable () -> Unit = { Text("Secret Key", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Hint for the secret key field, unstyled like the other hints.
     */
    val `lambda$258400136`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(258400136, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        258400136,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$258400136.<anonymous> (S3ConfigPage.kt:203)"
                    )
                }
                val content: @Composable () -> Unit = { Text("Your AWS Secret Key") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // The skip path emits nothing here either, matching every other lambda in this
                // object.
                composer.skipToGroupEnd()
            }
        }
    /**
     * Bucket label, following the same key-matched trace and skip pattern.
     */
    val `lambda$340222570`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(340222570, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        340222570,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$340222570.<anonymous> (S3ConfigPage.kt:244)"
                    )
                }
                val content: @Composable () -> Unit = { Text("Bucket", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Hint for the bucket field; the name suffix marks it as the bucket hint.
     */
    val `lambda$-1844053367-bucketHintLambda`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1844053367, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1844053367,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1844053367.<anonymous> (S3ConfigPage.kt:251)"
                    )
                }
                val content: @Composable () -> Unit = { Text("Your S3 bucket name") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Region label, bold like the other field labels.
     */
    val `lambda$-1762230933`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1762230933, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1762230933,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1762230933.<anonymous> (S3ConfigPage.kt:261)"
                    )
                }
                val content: @Composable () -> Unit = { Text("Region", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Emits the fixed region text us-east-1 with no style, so it reads like the hints rather than
     * the labels.
     */
    val `lambda$348460426-regionValueLambda`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(348460426, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        348460426,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$348460426.<anonymous> (S3ConfigPage.kt:265)"
                    )
                }
                // The value is a literal, so changing the shown region means editing this string.
                val content: @Composable () -> Unit = { Text("us-east-1") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Prefix label. Its text marks the field as optional; nothing in this lambda checks or
     * enforces that.
     */
    val `lambda$430282860-prefixLabelLambda`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(430282860, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        430282860,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$430282860.<anonymous> (S3ConfigPage.kt:273)"
                    )
                }
                // Bold like the other labels, so the optional field is styled the same as the
                // required ones.
                val content: @Composable () -> Unit = { Text("Prefix (Optional)", style = TextStyle(fontWeight = FontWeight.Bold)) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * Hint for the prefix field, describing a path form or an empty value for the root.
     */
    val `lambda$-1753993077`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1753993077, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1753993077,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1753993077.<anonymous> (S3ConfigPage.kt:277)"
                    )
                }
                // Unstyled text, in line with the other hints.
                val content: @Composable () -> Unit = { Text("Path like images/ or leave empty for root") }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    /**
     * This lambda also receives a RowScope, so its skip test reads different bits from the
     * two-parameter lambdas above. The body runs unless bit 0 of changed is clear and bit 4 is
     * set, and skipping is true. For example, changed = 16 gives (16 and 17) xor 16 = 0, so skipping
     * decides. Changed = 17 gives 1 and changed = 0 gives 16, and both always compose.
     */
    val `lambda$-1455354654-buttonContentLambda`: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1455354654,
            false
        ) { rowScope: RowScope, composer: Composer, changed: Int ->
            if (((changed and 17) xor 16) != 0 ||
                !composer.skipping
            ) {
                // Trace handling matches the two-parameter lambdas. The key is -1455354654 and the
                // incoming changed value is reported as is.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1455354654,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1455354654.<anonymous> (S3ConfigPage.kt:356)"
                    )
                }
                // The button text comes from stringResource(ResourceIds.buttonLabel). maxLines = 1
                // keeps it to a single line however long the resource string is, and no bold style
                // is applied.
                val content: @Composable () -> Unit = { Text(stringResource(ResourceIds.buttonLabel), maxLines = 1) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 6)
                // Ends the trace event for the button content, mirroring the start above.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the test above finds bit 0 clear, bit 4 set and skipping true; no
                // text is emitted on this path.
                composer.skipToGroupEnd()
            }
        }
}
