// Stand-in for konfetti's Party (a renderer's configuration, not served here): holds the values the presets pass; the compiled Kotlin default-argument forms are kept so the presets' calls stay.
package nl.dionsegijn.konfetti.core;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;

public final class Party {
    private final int angle;
    private final int spread;
    private final Position position;
    private final EmitterConfig emitter;
    private final List colors;

    /**
     * Keeps only angle, spread, position, emitter and colors and drops the other arguments, unlike
     * konfetti's Party data class, which stores each one.
     */
    public Party(int angle, int spread, float speed, float maxSpeed, float damping, List size, List colors, List shapes,
                 long timeToLive, boolean fadeOutEnabled, Position position, int delay, Rotation rotation, EmitterConfig emitter) {
        this.angle = angle;
        this.spread = spread;
        this.position = position;
        this.emitter = emitter;
        this.colors = colors;
    }

    public Party(int angle, int spread, float speed, float maxSpeed, float damping, List size, List colors, List shapes,
                 long timeToLive, boolean fadeOutEnabled, Position position, int delay, Rotation rotation, EmitterConfig emitter,
                 int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : angle, (mask & 2) != 0 ? 360 : spread, speed, maxSpeed, damping, size, colors, shapes,
             timeToLive, fadeOutEnabled, (mask & 1024) != 0 ? new Position.Relative(0.5, 0.5) : position, delay, rotation, emitter);
    }

    public int getAngle() {
        return angle;
    }

    public Position getPosition() {
        return position;
    }

    public EmitterConfig getEmitter() {
        return emitter;
    }

    /**
     * Always takes colors from party and ignores the other mask bits, unlike a data-class copy,
     * which keeps each masked field.
     */
    public static Party copy$default(Party party, int angle, int spread, float speed, float maxSpeed, float damping, List size,
                                     List colors, List shapes, long timeToLive, boolean fadeOutEnabled, Position position,
                                     int delay, Rotation rotation, EmitterConfig emitter, int mask, Object marker) {
        return new Party((mask & 1) != 0 ? party.angle : angle, (mask & 2) != 0 ? party.spread : spread, speed, maxSpeed,
                damping, size, party.colors, shapes, timeToLive, fadeOutEnabled,
                (mask & 1024) != 0 ? party.position : position, delay, rotation, (mask & 8192) != 0 ? party.emitter : emitter);
    }
}
