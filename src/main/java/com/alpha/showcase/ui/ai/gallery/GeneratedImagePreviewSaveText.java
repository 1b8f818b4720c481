/*
 * Shows "Save to Album" through PreviewText with false as its flag.
 * GeneratedImagePreviewSingletons wraps INSTANCE as saveTextLambda under key 1498947763, which is
 * also the key traced in Content. The icon-only save content is a separate class. invoke turns the
 * untyped call into a Content call.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewSaveText implements Function2 {
    public static final GeneratedImagePreviewSaveText INSTANCE = new GeneratedImagePreviewSaveText();

    GeneratedImagePreviewSaveText() {
    }

    public final void Content(Composer composer, int changed) {
        // For changed 2 the mask gives 2 and a skipping composer keeps the old text; for changed 3
        // it gives 3 and the text is composed again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1498947763, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$1498947763.<anonymous> (GeneratedImagePreviewScreen.kt:87)");
        }
        GeneratedImagePreviewScreenKt.PreviewText("Save to Album", false, composer, 6);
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
