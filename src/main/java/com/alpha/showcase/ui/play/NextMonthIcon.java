package com.alpha.showcase.ui.play;

import a0.b_2;

import ah.p_2;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.l1_2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

final class NextMonthIcon implements p_2 {
    public static final NextMonthIcon instance = new NextMonthIcon();

    public final void render(Composer composer, int $changed) {
        // Two low bits equal to 2 mean nothing changed. While skipping, the group is reused
        // without drawing.
        if (($changed & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            // The key -220098449 must match the one registered in CalenderPlaySingletons.
            androidx.compose.runtime.ComposerKt.traceEventStart(-220098449, $changed, -1, "com.alpha.showcase.ui.play.ComposableSingletons$CalenderPlayKt.lambda$-220098449.<anonymous> (CalenderPlay.kt:539)");
        }
        // Same call as NextMonthRotatedIcon, but with null in the modifier slot and flags 48, 4
        // instead of 432, 0.
        IconKt.d(b_2.a(z.a_2.a), "Next Month", null, l1_2.a.a(composer, l1_2.b).h0(), composer, 48, 4);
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
