/*
 * Draws the default filled Delete icon through PreviewIcon, with a null description and true as
 * its flag. It is the only icon content here passing true, matching the true flag in the "Delete"
 * text. GeneratedImagePreviewSingletons wraps INSTANCE as tintedIconLambda under key 2039223512,
 * the same key traced in Content. invoke casts the composer and change mask.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.filled.DeleteKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewTintedIcon implements Function2 {
    public static final GeneratedImagePreviewTintedIcon INSTANCE = new GeneratedImagePreviewTintedIcon();

    GeneratedImagePreviewTintedIcon() {
    }

    public final void Content(Composer composer, int changed) {
        // changed 6 & 3 gives 2, so a skipping composer keeps the previous icon; changed 0 gives 0
        // and PreviewIcon runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2039223512, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$2039223512.<anonymous> (GeneratedImagePreviewScreen.kt:104)");
        }
        GeneratedImagePreviewScreenKt.PreviewIcon(DeleteKt.getDelete(Icons.INSTANCE.getDefault()), null, true, composer, 48);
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
