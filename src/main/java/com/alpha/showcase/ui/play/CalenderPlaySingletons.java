package com.alpha.showcase.ui.play;

import ah.p_2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the four month-navigation icon lambdas, created once and shared by every caller.
 */
public final class CalenderPlaySingletons {
    public static final CalenderPlaySingletons instance = new CalenderPlaySingletons();

    /**
     * Each key here must stay equal to the key its icon passes to traceEventStart. Change both
     * together.
     */
    private static p_2 previousMonthRotatedIcon = ComposableLambdaKt.composableLambdaInstance(-129266257, false, PreviousMonthRotatedIcon.instance);
    private static p_2 nextMonthRotatedIcon = ComposableLambdaKt.composableLambdaInstance(823139430, false, NextMonthRotatedIcon.instance);
    private static p_2 previousMonthIcon = ComposableLambdaKt.composableLambdaInstance(-945111048, false, PreviousMonthIcon.instance);
    private static p_2 nextMonthIcon = ComposableLambdaKt.composableLambdaInstance(-220098449, false, NextMonthIcon.instance);

    public final p_2 getPreviousMonthRotatedIcon() {
        return previousMonthRotatedIcon;
    }

    public final p_2 getNextMonthIcon() {
        return nextMonthIcon;
    }

    public final p_2 getPreviousMonthIcon() {
        return previousMonthIcon;
    }

    public final p_2 getNextMonthRotatedIcon() {
        return nextMonthRotatedIcon;
    }
}
