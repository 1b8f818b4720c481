package com.alpha.showcase.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.w_2;

import app.theme.b_2;

import com.alpha.showcase.StringIds;
import com.alpha.showcase.ui.view.LottieKt;

import kotlin.Unit;

final class MainActivityContent implements ah.p_2 {

    public static final MainActivityContent INSTANCE = new MainActivityContent();

    public final void render(androidx.compose.runtime.m_2 $composer, int $changed) {
            // Skips the body only when the low two bits of $changed equal 2 and h() returns true;
            // K() is then called instead of rendering.
            if ((($changed & 3) != 2 || !$composer.h())) {
                // U and T are paired around the content and run only when L() is true, so removing
                // either one unbalances the pair.
                if (w_2.L()) {
                    w_2.U(-1007798748, $changed, -1, "com.alpha.showcase.ui.ComposableSingletons$MainActivityKt.lambda$-1007798748.<anonymous> (MainActivity.kt:140)");
                }

                LottieKt.LabeledAnimationWithText(
                        SizeKt.t(androidx.compose.ui.m_2.n, b_2.a.b()),
                        "", StringIds.defaultLabel,
                        1,
                        $composer,
                        3126,
                        0
                );
                if (w_2.L()) {
                    w_2.T();
                }

            } else {
                $composer.K();
            }
        }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((androidx.compose.runtime.m_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
