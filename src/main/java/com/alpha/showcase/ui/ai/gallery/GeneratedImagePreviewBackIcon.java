/*
 * Draws the default filled ArrowBack icon through PreviewIcon, with "Back" as its description and
 * false as its flag. GeneratedImagePreviewSingletons stores INSTANCE as backIconLambda under key
 * -938161494, the key also passed to traceEventStart here. invoke casts its untyped arguments to a
 * Composer and a Number and calls Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewBackIcon implements Function2 {
    public static final GeneratedImagePreviewBackIcon INSTANCE = new GeneratedImagePreviewBackIcon();

    GeneratedImagePreviewBackIcon() {
    }

    public final void Content(Composer composer, int changed) {
        // With changed 6, 6 & 3 is 2, so a skipping composer jumps to the group end and
        // PreviewIcon is not called. With changed 0 the icon is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-938161494, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-938161494.<anonymous> (GeneratedImagePreviewScreen.kt:75)");
        }
        GeneratedImagePreviewScreenKt.PreviewIcon(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "Back", false, composer, 48);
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
