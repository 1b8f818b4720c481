package com.alpha.showcase.ui.play;

import a0.b_2;

import ah.p_2;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.l1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.n_2;

import kotlin.Unit;

final class NextMonthRotatedIcon implements p_2 {
    public static final NextMonthRotatedIcon instance = new NextMonthRotatedIcon();

    public final void render(Composer composer, int $changed) {
        // Two low bits equal to 2 mean no input changed. If the composer is also skipping, the
        // previous output is kept and nothing is drawn again.
        if (($changed & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Start and end are each guarded, so both are no-ops when no trace is running.
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(823139430, $changed, -1, "com.alpha.showcase.ui.play.ComposableSingletons$CalenderPlayKt.lambda$823139430.<anonymous> (CalenderPlay.kt:491)");
        }
        // Unlike NextMonthIcon, this passes a modifier built with 90f and flags 432, 0 instead of
        // null with 48, 4.
        IconKt.d(b_2.a(z.a_2.a), "Next Month", n_2.a(Modifier.Companion, 90f), l1_2.a.a(composer, l1_2.b).h0(), composer, 432, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Arguments arrive boxed, and changed must be a Number or the cast throws. The result is
        // always Unit.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
