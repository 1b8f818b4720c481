package com.alpha.showcase.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MainActivityComposables {
    public static final MainActivityComposables INSTANCE = new MainActivityComposables();

    /**
     * Created once at class load around the MainActivityContent singleton; the numeric key must
     * stay equal to the one MainActivityContent passes to traceEventStart.
     */
    private static Function2 content =
            ComposableLambdaKt.composableLambdaInstance(
                    -1007798748,
                    false,
                    MainActivityContent.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
