/*
 * Shows the word "Delete" through PreviewText with true as its flag. Among the text contents here
 * it is the only one passing true; the Save and Share texts pass false. The singletons holder
 * registers INSTANCE as deleteTextLambda under key -1657170373, which Content also traces with.
 * invoke unpacks the composer and change mask.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewDeleteText implements Function2 {
    public static final GeneratedImagePreviewDeleteText INSTANCE = new GeneratedImagePreviewDeleteText();

    GeneratedImagePreviewDeleteText() {
    }

    public final void Content(Composer composer, int changed) {
        // changed 2 or 6 both give 2 after masking with 3, letting a skipping composer keep the
        // previous text.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1657170373, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-1657170373.<anonymous> (GeneratedImagePreviewScreen.kt:103)");
        }
        GeneratedImagePreviewScreenKt.PreviewText("Delete", true, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
