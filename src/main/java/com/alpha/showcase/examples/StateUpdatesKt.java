package com.alpha.showcase.examples;

import androidx.compose.runtime.e2_2;

/**
 * The public update functions forward to private assign helpers, so every write to the given state
 * goes through one setValue call.
 */
public abstract class StateUpdatesKt {

    private static final void assignText(e2_2 $this$assignText, String value) {
        $this$assignText.setValue(value);
    }

    private static final void assignTitle(e2_2 $this$assignTitle, String value) {
        $this$assignTitle.setValue(value);
    }

    private static final void assignFlag(e2_2 $this$assignFlag, boolean value) {
        $this$assignFlag.setValue(value);
    }

    /**
     * Takes the state holder as its receiver-style first argument; passing null fails before any
     * value is stored.
     */
    public static final void updateText(e2_2 $this$updateText, String value) {
        assignText($this$updateText, value);
    }

    public static final void updateTitle(e2_2 $this$updateTitle, String value) {
        assignTitle($this$updateTitle, value);
    }

    public static final void updateFlag(e2_2 $this$updateFlag, boolean value) {
        assignFlag($this$updateFlag, value);
    }
}
