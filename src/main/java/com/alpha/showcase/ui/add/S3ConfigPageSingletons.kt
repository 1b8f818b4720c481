package com.alpha.showcase.ui.add

import a1.StringResourcesKt
import ah.Function2
import ah.Function3
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.alpha.showcase.ResourceIds

/**
 * Cached composable lambdas for the labels, hints and button text of the S3 configuration page.
 */
object S3ConfigPageSingletons {
    /**
     * Every property here is built once, when the object is first accessed, and then reused by
     * each composition of the page. The lambdas capture nothing, so one shared instance per label
     * is enough. The integer given to composableLambdaInstance is the lambda's key and is repeated
     * in its traceEventStart call; keep the two equal when editing.
     */
    val `lambda$-497908880`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -497908880,
        false
    ) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                // The body runs unless the low two bits of changed equal 2 and composer.h()
                // returns true. For example, changed = 6 gives 6 and 3 = 2, so h() decides;
                // changed = 0 or 1 always composes the text.
                if (ComposerKt.isTraceInProgress()) {
                    // Start and end are guarded by the same isTraceInProgress check, so they stay
                    // paired. If the Text call throws, traceEventEnd is not reached.
                    ComposerKt.traceEventStart(
                        -497908880,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-497908880.<anonymous> (S3ConfigPage.kt:149)"
                    )
                }
                // The title is looked up through stringResource on every run, so it follows the
                // current resources. The field labels below are fixed literals.
                TextKt.Text(
                    StringResourcesKt.stringResource(
                        ResourceIds.titleText,
                        composer,
                        0
                    ), null, 0L, 0L,
                    null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 0,
                    1572864, 65534
                )
                // This must mirror the guard before traceEventStart; an unguarded end would close
                // an event that was never opened.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Reached only when the low two bits of changed are 2 and h() is true; no text is
                // emitted on this path.
                composer.K()
            }
        }
    val `lambda$-1942351513`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1942351513,
        false
    ) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1942351513,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1942351513.<anonymous> (S3ConfigPage.kt:166)"
                    )
                }
                // A literal label, so it does not change with resources. It uses the same
                // TextStyle as the title, built with FontWeight.Bold.
                TextKt.Text(
                    "Endpoint",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$168339846`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(168339846, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        168339846,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$168339846.<anonymous> (S3ConfigPage.kt:170)"
                    )
                }
                // Hint texts pass null where the labels pass their TextStyle, so hints never get
                // the FontWeight.Bold weight.
                TextKt.Text(
                    "s3.amazonaws.com or custom endpoint",
                    null, 0L, 0L, null, null, null,
                    0L,
                    null, null, 0L, 0, false, 0,
                    0, null, null, composer,
                    6, 0, 131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$250162280`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(250162280, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        250162280,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$250162280.<anonymous> (S3ConfigPage.kt:179)"
                    )
                }
                // Same shape as the Endpoint label: a literal string with the shared label
                // TextStyle.
                TextKt.Text(
                    "Access Key",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    /**
     * The property name's suffix sits outside the key; the key passed to composableLambdaInstance
     * and traceEventStart is still -1934113657.
     */
    val `lambda$-1934113657-accessKeyHintLambda`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(-1934113657, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1934113657,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1934113657.<anonymous> (S3ConfigPage.kt:186)"
                    )
                }
                // Plain hint text with no TextStyle, matching the other hints.
                TextKt.Text(
                    "Your AWS Access Key",
                    null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null,
                    composer, 6, 0,
                    131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$-1852291223`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(-1852291223, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1852291223,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1852291223.<anonymous> (S3ConfigPage.kt:196)"
                    )
                }
                // Same shape as the other labels: a literal string with the shared label
                // TextStyle.
                TextKt.Text(
                    "Secret Key",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$258400136`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(258400136, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        258400136,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$258400136.<anonymous> (S3ConfigPage.kt:203)"
                    )
                }
                // Plain hint text with no TextStyle, matching the other hints.
                TextKt.Text(
                    "Your AWS Secret Key",
                    null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null,
                    composer, 6, 0,
                    131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$340222570`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(340222570, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        340222570,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$340222570.<anonymous> (S3ConfigPage.kt:244)"
                    )
                }
                // Same shape as the other labels: a literal string with the shared label
                // TextStyle.
                TextKt.Text(
                    "Bucket",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$-1844053367-bucketHintLambda`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(-1844053367, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1844053367,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1844053367.<anonymous> (S3ConfigPage.kt:251)"
                    )
                }
                // Plain hint text with no TextStyle, matching the other hints.
                TextKt.Text(
                    "Your S3 bucket name",
                    null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null,
                    composer, 6, 0,
                    131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$-1762230933`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(-1762230933, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1762230933,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1762230933.<anonymous> (S3ConfigPage.kt:261)"
                    )
                }
                // Same shape as the other labels: a literal string with the shared label
                // TextStyle.
                TextKt.Text(
                    "Region",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    /**
     * This shows the fixed text "us-east-1". Nothing in this object reads a region from state, so
     * the value is constant for every composition.
     */
    val `lambda$348460426-regionValueLambda`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(348460426, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        348460426,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$348460426.<anonymous> (S3ConfigPage.kt:265)"
                    )
                }
                TextKt.Text(
                    "us-east-1",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6,
                    0, 131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    /**
     * The label marks the prefix as optional. It uses the same shared label TextStyle as the
     * required fields.
     */
    val `lambda$430282860-prefixLabelLambda`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(430282860, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        430282860,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$430282860.<anonymous> (S3ConfigPage.kt:273)"
                    )
                }
                TextKt.Text(
                    "Prefix (Optional)",
                    null, 0L, 0L, null, null, null,
                    0L,
                    null, null, 0L, 0, false, 0,
                    0, null, TextStyle(
                        0L, 0L,
                        FontWeight.Bold,
                        null, null, null,
                        null, 0L, null,
                        null,
                        null, 0L, null, null,
                        null, 0, 0, 0L,
                        null, null, null,
                        0,
                        0,
                        null,
                        16777211, null
                    ), composer, 6,
                    1572864, 65534
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    val `lambda$-1753993077`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(-1753993077, false) { composer: Composer, changed: Int ->
            if ((changed and 3) != 2 || !composer.h()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1753993077,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1753993077.<anonymous> (S3ConfigPage.kt:277)"
                    )
                }
                // The hint tells users an empty prefix means the root. Nothing in this object
                // checks or applies that rule.
                TextKt.Text(
                    "Path like images/ or leave empty for root",
                    null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null,
                    composer, 6, 0,
                    131070
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.K()
            }
        }
    /**
     * This lambda also receives a RowScope, so its skip test reads different bits from the
     * two-parameter lambdas above. The body runs unless bit 0 of changed is clear and bit 4 is
     * set, and h() returns true. For example, changed = 16 gives (16 and 17) xor 16 = 0, so h()
     * decides. Changed = 17 gives 1 and changed = 0 gives 16, and both always compose.
     */
    val `lambda$-1455354654-buttonContentLambda`: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1455354654,
            false
        ) { rowScope: RowScope, composer: Composer, changed: Int ->
            if (((changed and 17) xor 16) != 0 ||
                !composer.h()
            ) {
                // Start and end are guarded by the same check, so they stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1455354654,
                        changed,
                        -1,
                        "com.alpha.showcase.ui.add.ComposableSingletons\$S3ConfigPageKt.lambda\$-1455354654.<anonymous> (S3ConfigPage.kt:356)"
                    )
                }
                // The button text comes from resources, like the title. The RowScope receiver is
                // not used by this content.
                TextKt.Text(
                    StringResourcesKt.stringResource(
                        ResourceIds.buttonText,
                        composer,
                        0
                    ), null, 0L,
                    0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 1, 0,
                    null, null, composer,
                    0, 3072, 122878
                )
                // This must mirror the guard before traceEventStart so events stay balanced.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                // Reached only when the test above finds bit 0 clear, bit 4 set and h() true; no
                // text is emitted on this path.
                composer.K()
            }
        }
}
