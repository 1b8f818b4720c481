/*
 * Wraps the given function in a new LazyValue on every call.
 */
package coil3.network.internal;

import kotlin.jvm.functions.Function1;

public abstract class InternalNetworkFactory {
    public static final LazyValue create(Function1 dialogSlots) {
        return new LazyValue(dialogSlots);
    }
}
