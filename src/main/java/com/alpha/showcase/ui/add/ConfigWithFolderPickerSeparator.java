/*
 * Shows a hint-styled "/" through AppTextKt.HintText and exposes it as the single shared INSTANCE.
 * The singletons holder wraps INSTANCE with composableLambdaInstance under the same key that
 * Content passes to traceEventStart. Callers reach it through invoke, which casts the untyped
 * composer and change mask and hands them to Content.
 */
package com.alpha.showcase.ui.add;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.alpha.showcase.ui.view.AppTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ConfigWithFolderPickerSeparator implements Function2 {
    public static final ConfigWithFolderPickerSeparator INSTANCE = new ConfigWithFolderPickerSeparator();

    ConfigWithFolderPickerSeparator() {
    }

    public final void Content(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping. For changed 6, 6 & 3 is 2, so the prior output is kept and HintText is
        // not called. For changed 0 the body runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-803717371, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons$ConfigWithFolderPickerKt.lambda$-803717371.<anonymous> (ConfigWithFolderPicker.kt:53)");
        }
        AppTextKt.HintText("/", composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // If obj2 is not a Number, the cast throws ClassCastException.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
