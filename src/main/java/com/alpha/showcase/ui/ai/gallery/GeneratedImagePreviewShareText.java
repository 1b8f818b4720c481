/*
 * Shows "Share" through PreviewText with false as its flag. GeneratedImagePreviewSingletons
 * registers INSTANCE as shareTextLambda under key -202845092, the same key passed to
 * traceEventStart here. invoke casts the composer and change mask and forwards them to Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewShareText implements Function2 {
    public static final GeneratedImagePreviewShareText INSTANCE = new GeneratedImagePreviewShareText();

    GeneratedImagePreviewShareText() {
    }

    public final void Content(Composer composer, int changed) {
        // Only a masked value of 2, for instance from changed 6, together with a skipping composer
        // skips the text.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-202845092, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-202845092.<anonymous> (GeneratedImagePreviewScreen.kt:95)");
        }
        GeneratedImagePreviewScreenKt.PreviewText("Share", false, composer, 6);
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
