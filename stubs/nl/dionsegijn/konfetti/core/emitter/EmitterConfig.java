// Stand-in for konfetti's EmitterConfig (not served here).
package nl.dionsegijn.konfetti.core.emitter;

public final class EmitterConfig {
    public final long durationMillis;
    public final int amount;

    public EmitterConfig(long durationMillis, int amount) {
        this.durationMillis = durationMillis;
        this.amount = amount;
    }
}
