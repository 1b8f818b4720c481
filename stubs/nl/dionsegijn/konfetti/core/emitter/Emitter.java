// Stand-in for konfetti's Emitter (not served here): how long a party emits, and how many pieces.
package nl.dionsegijn.konfetti.core.emitter;

import java.util.concurrent.TimeUnit;

public final class Emitter {
    private final long durationMillis;

    public Emitter(long duration, TimeUnit timeUnit) {
        this.durationMillis = timeUnit.toMillis(duration);
    }

    /** Emits amount pieces in all over the duration. */
    public EmitterConfig max(int amount) {
        return new EmitterConfig(durationMillis, amount);
    }

    /** Emits amount pieces each second of the duration. */
    public EmitterConfig perSecond(int amount) {
        return new EmitterConfig(durationMillis, (int) Math.max(1, amount * durationMillis / 1000));
    }
}
