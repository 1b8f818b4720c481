// Stand-in for konfetti's Rotation (not served here): whether pieces spin.
package nl.dionsegijn.konfetti.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Rotation {
    public final boolean enabled;

    /**
     * Drops the speeds konfetti's Rotation keeps; only enabled stays.
     */
    public Rotation(boolean enabled, float speed, float variance, float multiplier2D, float multiplier3D) {
        this.enabled = enabled;
    }

    public Rotation(boolean enabled, float speed, float variance, float multiplier2D, float multiplier3D, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 || enabled, speed, variance, multiplier2D, multiplier3D);
    }
}
