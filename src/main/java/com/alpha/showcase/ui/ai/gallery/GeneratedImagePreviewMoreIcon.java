/*
 * Draws the default filled MoreVert icon through PreviewIcon, with "More" as its description and
 * false as its flag. GeneratedImagePreviewSingletons keeps INSTANCE as moreIconLambda under key
 * -1851358533, the same key this class traces. invoke casts its two untyped arguments and
 * delegates to Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.filled.MoreVertKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewMoreIcon implements Function2 {
    public static final GeneratedImagePreviewMoreIcon INSTANCE = new GeneratedImagePreviewMoreIcon();

    GeneratedImagePreviewMoreIcon() {
    }

    public final void Content(Composer composer, int changed) {
        // Masking changed with 3 keeps its low two bits; only the value 2, as from changed 6, lets
        // a skipping composer bypass the icon.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1851358533, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$-1851358533.<anonymous> (GeneratedImagePreviewScreen.kt:80)");
        }
        GeneratedImagePreviewScreenKt.PreviewIcon(MoreVertKt.getMoreVert(Icons.INSTANCE.getDefault()), "More", false, composer, 48);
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
