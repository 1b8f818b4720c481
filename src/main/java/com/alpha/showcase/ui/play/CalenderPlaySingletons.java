/*
 * Wraps each of four singleton blocks once, when the class loads, in a composable lambda with a
 * fixed key and tracking turned off, then hands out those same wrapped objects through getters on
 * the shared instance. Callers therefore reuse one lambda object per icon instead of building a
 * new one on every composition.
 */
package com.alpha.showcase.ui.play;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class CalenderPlaySingletons {
    public static final CalenderPlaySingletons instance = new CalenderPlaySingletons();

    /**
     * The integer is the key passed to composableLambdaInstance, and false turns tracking off;
     * each field uses its own distinct key.
     */
    private static Function2 previousMonthRotatedIcon = ComposableLambdaKt.composableLambdaInstance(-129266257, false, PreviousMonthRotatedIcon.instance);
    private static Function2 nextMonthRotatedIcon = ComposableLambdaKt.composableLambdaInstance(823139430, false, NextMonthRotatedIcon.instance);
    private static Function2 previousMonthIcon = ComposableLambdaKt.composableLambdaInstance(-945111048, false, PreviousMonthIcon.instance);
    private static Function2 nextMonthIcon = ComposableLambdaKt.composableLambdaInstance(-220098449, false, NextMonthIcon.instance);

    public final Function2 getPreviousMonthRotatedIcon() {
        return previousMonthRotatedIcon;
    }

    public final Function2 getNextMonthIcon() {
        return nextMonthIcon;
    }

    public final Function2 getPreviousMonthIcon() {
        return previousMonthIcon;
    }

    public final Function2 getNextMonthRotatedIcon() {
        return nextMonthRotatedIcon;
    }
}
