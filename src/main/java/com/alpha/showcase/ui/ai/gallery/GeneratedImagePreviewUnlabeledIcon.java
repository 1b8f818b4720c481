/*
 * Draws the default filled Save icon through PreviewIcon, with a null description and false as its
 * flag. GeneratedImagePreviewSingletons stores INSTANCE as unlabeledIconLambda under key
 * -763125104, the key Content traces with. invoke casts its untyped arguments to a Composer and a
 * Number before calling Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.filled.SaveKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewUnlabeledIcon implements Function2 {
    public static final GeneratedImagePreviewUnlabeledIcon INSTANCE = new GeneratedImagePreviewUnlabeledIcon();

    GeneratedImagePreviewUnlabeledIcon() {
    }

    public final void Content(Composer composer, int changed) {
        // Skipping needs both the masked value 2, as from changed 2 or 6, and a composer reporting
        // that it may skip; otherwise the icon is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-763125104, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-763125104.<anonymous> (GeneratedImagePreviewScreen.kt:88)");
        }
        GeneratedImagePreviewScreenKt.PreviewIcon(SaveKt.getSave(Icons.INSTANCE.getDefault()), null, false, composer, 48);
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
