/*
 * Emits no UI: Content only opens and closes a trace section, so the slot it fills stays blank.
 * GeneratedImagePreviewSingletons wraps INSTANCE as emptyLambda under key 1759154857, matching the
 * trace key. invoke casts the untyped composer and change mask for Content.
 */
package com.alpha.showcase.ui.ai.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: GeneratedImagePreviewScreen.kt */
final class GeneratedImagePreviewEmpty implements Function2 {
    public static final GeneratedImagePreviewEmpty INSTANCE = new GeneratedImagePreviewEmpty();

    GeneratedImagePreviewEmpty() {
    }

    public final void Content(Composer composer, int changed) {
        // Even with nothing to draw, the skip check runs first; changed 6 masks to 2 and ends the
        // group early.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1759154857, changed, -1, "com.alpha.showcase.ui.ai.gallery.ComposableSingletons$GeneratedImagePreviewScreenKt.lambda$1759154857.<anonymous> (GeneratedImagePreviewScreen.kt:72)");
        }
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
