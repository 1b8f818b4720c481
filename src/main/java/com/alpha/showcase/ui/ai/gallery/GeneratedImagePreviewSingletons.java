/*
 * Holds nine shared composable wrappers for the generated-image preview screen. Each is built once
 * at class initialisation by composableLambdaInstance from a key, false, and one content
 * singleton. Every key equals the one its content class passes to traceEventStart, for example
 * -938161494 for the back arrow, which ties trace events to the wrapper. Getters return the stored
 * field, so all callers share one instance per content; the fields are private static and nothing
 * in this class reassigns them.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: GeneratedImagePreviewScreen.kt */
public final class GeneratedImagePreviewSingletons {
    public static final GeneratedImagePreviewSingletons INSTANCE = new GeneratedImagePreviewSingletons();

    /**
     * Fields initialise in declaration order, and each content class creates its INSTANCE the
     * first time it is referenced here.
     */
    private static Function2 emptyLambda = ComposableLambdaKt.composableLambdaInstance(1759154857, false, GeneratedImagePreviewEmpty.INSTANCE);
    private static Function2 backIconLambda = ComposableLambdaKt.composableLambdaInstance(-938161494, false, GeneratedImagePreviewBackIcon.INSTANCE);
    private static Function2 moreIconLambda = ComposableLambdaKt.composableLambdaInstance(-1851358533, false, GeneratedImagePreviewMoreIcon.INSTANCE);
    private static Function2 saveTextLambda = ComposableLambdaKt.composableLambdaInstance(1498947763, false, GeneratedImagePreviewSaveText.INSTANCE);
    /**
     * Wraps the Save icon with no description, which is separate from saveTextLambda and its "Save
     * to Album" text.
     */
    private static Function2 unlabeledIconLambda = ComposableLambdaKt.composableLambdaInstance(-763125104, false, GeneratedImagePreviewUnlabeledIcon.INSTANCE);
    private static Function2 shareTextLambda = ComposableLambdaKt.composableLambdaInstance(-202845092, false, GeneratedImagePreviewShareText.INSTANCE);
    private static Function2 altIconLambda = ComposableLambdaKt.composableLambdaInstance(-801418503, false, GeneratedImagePreviewAltIcon.INSTANCE);
    private static Function2 deleteTextLambda = ComposableLambdaKt.composableLambdaInstance(-1657170373, false, GeneratedImagePreviewDeleteText.INSTANCE);
    /**
     * This wrapper and deleteTextLambda are the only ones whose content passes true to its preview
     * helper; every other icon and text passes false, and emptyLambda draws nothing.
     */
    private static Function2 tintedIconLambda = ComposableLambdaKt.composableLambdaInstance(2039223512, false, GeneratedImagePreviewTintedIcon.INSTANCE);

    public final Function2 getDeleteTextLambda() {
        return deleteTextLambda;
    }

    public final Function2 getMoreIconLambda() {
        return moreIconLambda;
    }

    public final Function2 getShareTextLambda() {
        return shareTextLambda;
    }

    public final Function2 getUnlabeledIconLambda() {
        return unlabeledIconLambda;
    }

    public final Function2 getAltIconLambda() {
        return altIconLambda;
    }

    public final Function2 getBackIconLambda() {
        return backIconLambda;
    }

    public final Function2 getSaveTextLambda() {
        return saveTextLambda;
    }

    public final Function2 getEmptyLambda() {
        return emptyLambda;
    }

    public final Function2 getTintedIconLambda() {
        return tintedIconLambda;
    }
}
