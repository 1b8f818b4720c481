package coil3.network.internal;

import dialog.DialogSlots;

public abstract class InternalNetworkFactory {
    /**
     * Each call wraps the given slots in a new LazyValue; nothing is cached or shared between
     * calls.
     */
    public static final LazyValue create(DialogSlots dialogSlots) {
        return new LazyValue(dialogSlots);
    }
}
