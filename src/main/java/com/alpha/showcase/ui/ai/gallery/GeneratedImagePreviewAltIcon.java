/*
 * Draws the default filled Share icon through PreviewIcon, with a null description and false as
 * its flag. GeneratedImagePreviewSingletons wraps INSTANCE as altIconLambda under key -801418503,
 * the same key traced here. invoke casts the composer and change mask and forwards them to
 * Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.filled.ShareKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewAltIcon implements Function2 {
    public static final GeneratedImagePreviewAltIcon INSTANCE = new GeneratedImagePreviewAltIcon();

    GeneratedImagePreviewAltIcon() {
    }

    public final void Content(Composer composer, int changed) {
        // Skips only if changed & 3 equals 2 and the composer permits skipping. For example,
        // changed 2 gives 2 and reuses the earlier icon, while changed 1 gives 1 and redraws it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-801418503, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-801418503.<anonymous> (GeneratedImagePreviewScreen.kt:96)");
        }
        GeneratedImagePreviewScreenKt.PreviewIcon(ShareKt.getShare(Icons.INSTANCE.getDefault()), null, false, composer, 48);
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
