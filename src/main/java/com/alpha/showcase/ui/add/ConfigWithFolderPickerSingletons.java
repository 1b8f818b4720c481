/*
 * Holds one shared composable wrapper each for the folder picker title and separator, built once
 * when the class initialises. The getters return the stored object, so every caller gets the same
 * wrapper.
 */
package com.alpha.showcase.ui.add;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ConfigWithFolderPickerSingletons {
    public static final ConfigWithFolderPickerSingletons INSTANCE = new ConfigWithFolderPickerSingletons();

    private static Function2 titleLambda = ComposableLambdaKt.composableLambdaInstance(-1088853274, false, ConfigWithFolderPickerTitle.INSTANCE);
    /**
     * The key here equals the one the separator passes to traceEventStart, which ties its trace
     * events to this wrapper.
     */
    private static Function2 separatorLambda = ComposableLambdaKt.composableLambdaInstance(-803717371, false, ConfigWithFolderPickerSeparator.INSTANCE);

    public final Function2 getTitleLambda() {
        return titleLambda;
    }

    public final Function2 getSeparatorLambda() {
        return separatorLambda;
    }
}
