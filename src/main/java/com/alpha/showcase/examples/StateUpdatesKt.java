/*
 * Static helpers that write a new value into a Compose MutableState. Each public update method
 * forwards its receiver and value to a matching private assign method, which calls setValue.
 * Writing a Compose state makes composables that read it recompose.
 */
package com.alpha.showcase.examples;

import androidx.compose.runtime.MutableState;

public abstract class StateUpdatesKt {

    private static final void assignText(MutableState $this$assignText, String value) {
        $this$assignText.setValue(value);
    }

    private static final void assignTitle(MutableState $this$assignTitle, String value) {
        $this$assignTitle.setValue(value);
    }

    /**
     * The boolean is autoboxed to Boolean here because the raw MutableState's setValue takes an
     * Object.
     */
    private static final void assignFlag(MutableState $this$assignFlag, boolean value) {
        $this$assignFlag.setValue(value);
    }

    public static final void updateText(MutableState $this$updateText, String value) {
        assignText($this$updateText, value);
    }

    public static final void updateTitle(MutableState $this$updateTitle, String value) {
        assignTitle($this$updateTitle, value);
    }

    public static final void updateFlag(MutableState $this$updateFlag, boolean value) {
        assignFlag($this$updateFlag, value);
    }
}
