package com.alpha.showcase.ui;

import androidx.compose.runtime.internal.g_2;

public final class MainActivityComposables {
    public static final MainActivityComposables INSTANCE = new MainActivityComposables();

    /**
     * Created once at class load around the MainActivityContent singleton; the numeric key must
     * stay equal to the one MainActivityContent passes to w_2.U.
     */
    private static ah.p_2 content =
            g_2.c(
                    -1007798748,
                    false,
                    MainActivityContent.INSTANCE);

    public final ah.p_2 getContent() {
        return content;
    }
}
