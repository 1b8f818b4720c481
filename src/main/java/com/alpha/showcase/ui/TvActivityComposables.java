package com.alpha.showcase.ui;

import androidx.compose.runtime.internal.g_2;

public final class TvActivityComposables {
    public static final TvActivityComposables INSTANCE = new TvActivityComposables();

    /**
     * Created once at class load by g_2.c around the TvActivityContent singleton. The numeric key
     * equals the one TvActivityContent passes to w_2.U.
     */
    private static ah.p_2 content =
            g_2.c(
                    -671440496,
                    false,
                    TvActivityContent.INSTANCE);

    public final ah.p_2 getContent() {
        return content;
    }
}
