/*
 * Builds a private list of 100 ItemData entries when the class loads. It also offers getter and
 * setter helpers that read or replace a list held in a Compose MutableState.
 */
package com.alpha.showcase.ui;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemStateKt {
    private static final List<ItemData> items;

    static {
        // The loop runs for index 0 through 99, so entries get ids 0..99 with labels "Item #0" to
        // "Item #99". At index 100 the list is stored in items and the loop exits.
        List<ItemData> tempList = new ArrayList<>(100);
        int index = 0;
        while (true) {
            if (index < 100) {

                tempList.add(new ItemData(index, "Item #" + index));
                index++;
            } else {

                items = tempList;
                break;
            }
        }
    }

    private static final List<ItemData> readItems(MutableState $this$readItems) {
        // The raw state value is cast to List. A non-List value throws ClassCastException, and
        // element types are not checked here.
        return (List) $this$readItems.getValue();
    }

    private static final void writeItems(MutableState $this$writeItems, List<ItemData> value) {
        $this$writeItems.setValue(value);
    }

    public static final List<ItemData> getItems(MutableState $this$items) {
        return readItems($this$items);
    }

    public static final void setItems(MutableState $this$items, List<ItemData> value) {
        writeItems($this$items, value);
    }
}
