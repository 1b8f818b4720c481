package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.l1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import c0.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import z.c_2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewTintedIcon implements Function2 {
    public static final GeneratedImagePreviewTintedIcon INSTANCE = new GeneratedImagePreviewTintedIcon();

    GeneratedImagePreviewTintedIcon() {
    }

    /**
     * Draws an icon with no description, in a tint taken from l1_2.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2039223512, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$2039223512.<anonymous> (GeneratedImagePreviewScreen.kt:104)");
        }
        // Mask 4 sets only bit 2, so only the modifier defaults. Unlike the other icons here, the
        // tint is passed explicitly.
        IconKt.Icon(k_2.a(c_2.a.a()), null, null, l1_2.a.a(composer, l1_2.b).P(), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws if obj2 is null or not a Number.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
