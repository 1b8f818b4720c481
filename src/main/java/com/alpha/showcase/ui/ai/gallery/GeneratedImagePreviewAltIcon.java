package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import c0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import z.c_2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewAltIcon implements Function2 {
    public static final GeneratedImagePreviewAltIcon INSTANCE = new GeneratedImagePreviewAltIcon();

    GeneratedImagePreviewAltIcon() {
    }

    /**
     * Draws an icon that has no content description and so is not announced.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-801418503, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-801418503.<anonymous> (GeneratedImagePreviewScreen.kt:96)");
        }
        // Mask 12 (bits 2 and 3) keeps the modifier and tint at their defaults.
        IconKt.Icon(x_2.a(c_2.a.a()), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj must be a Composer, or the cast throws ClassCastException.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
