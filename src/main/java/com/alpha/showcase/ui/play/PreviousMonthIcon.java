package com.alpha.showcase.ui.play;

import ah.p_2;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.l1_2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

final class PreviousMonthIcon implements p_2 {
    public static final PreviousMonthIcon instance = new PreviousMonthIcon();

    public final void render(Composer composer, int $changed) {
        // Two low bits equal to 2 mean nothing changed. While skipping, the group is reused
        // without drawing.
        if (($changed & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            // The key -945111048 must match the one registered in CalenderPlaySingletons.
            androidx.compose.runtime.ComposerKt.traceEventStart(-945111048, $changed, -1, "com.alpha.showcase.ui.play.ComposableSingletons$CalenderPlayKt.lambda$-945111048.<anonymous> (CalenderPlay.kt:522)");
        }
        // Same call as PreviousMonthRotatedIcon, but with null in the modifier slot and flags 48,
        // 4 instead of 432, 0.
        IconKt.d(a0.a_2.a(z.a_2.a), "Previous Month", null, l1_2.a.a(composer, l1_2.b).h0(), composer, 48, 4);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
