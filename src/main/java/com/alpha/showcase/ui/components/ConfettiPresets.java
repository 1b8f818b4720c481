/*
 * Builds konfetti Party lists for named confetti effects, creating new objects on every call so
 * nothing is shared between calls. Each Party combines a spread of launch angles, a speed range,
 * damping, colors, a start point given as fractions of the view, and an emitter. The emitter
 * either fires a rate per second for a duration or spreads a fixed total across it. Some presets
 * derive mirrored or varied Parties from a base one with copy.
 */
package com.alpha.showcase.ui.components;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import nl.dionsegijn.konfetti.core.Party;

import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.models.Size;

public final class ConfettiPresets {
    public static final ConfettiPresets INSTANCE = new ConfettiPresets();

    private ConfettiPresets() {
    }

    /**
     * A main round burst near the upper middle runs 300 ms at 80 per second, about 24 pieces. Two
     * bursts at angle 270 start at 30 and 70 percent of the width, each 400 ms at 30 per second,
     * or 12 pieces.
     */
    public final List pinkBurst() {
        Party[] parties = new Party[1];
        Size.Companion sizePresets = Size.Companion;
        Size[] sizes = {sizePresets.getSMALL(), sizePresets.getMEDIUM()};
        Integer[] colors = {Integer.valueOf(16738740), Integer.valueOf(16716947), Integer.valueOf(14423100), Integer.valueOf(16737095), Integer.valueOf(16758465)};
        Emitter emitter = new Emitter(300L, TimeUnit.MILLISECONDS);
        parties[0] = new Party(0, 360, 20.0f, 40.0f, 0.85f, CollectionsKt.listOf(sizes), CollectionsKt.listOf(colors), null, 4000L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.5d, 0.3d), 0, null, emitter.perSecond(80), 6785, null);
        Integer[] colors2 = {Integer.valueOf(16738740), Integer.valueOf(16716947), Integer.valueOf(14423100)};
        Emitter emitter2 = new Emitter(400L, TimeUnit.MILLISECONDS);
        Party party = new Party(270, 60, 10.0f, 25.0f, 0.9f, null, CollectionsKt.listOf(colors2), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.3d, 0.4d), 0, null, emitter2.perSecond(30), 7072, null);
        Integer[] colors3 = {Integer.valueOf(16738740), Integer.valueOf(16716947), Integer.valueOf(14423100)};
        Emitter emitter3 = new Emitter(400L, TimeUnit.MILLISECONDS);
        return CollectionsKt.listOf(parties[0], party, new Party(270, 60, 10.0f, 25.0f, 0.9f, null, CollectionsKt.listOf(colors3), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.7d, 0.4d), 0, null, emitter3.perSecond(30), 7072, null));
    }

    /**
     * One all-direction burst from the upper middle runs 100 ms at 100 per second, about 10
     * pieces.
     */
    public final List burst() {
        Integer[] colors = {Integer.valueOf(16572810), Integer.valueOf(16740973), Integer.valueOf(16003181), Integer.valueOf(11832815)};
        Emitter emitter = new Emitter(100L, TimeUnit.MILLISECONDS);
        return CollectionsKt.listOf(new Party(0, 360, 0.0f, 30.0f, 0.9f, null, CollectionsKt.listOf(colors), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.5d, 0.3d), 0, null, emitter.perSecond(100), 7073, null));
    }

    /**
     * max(30) releases 30 pieces spread over 2 seconds from the left edge. The copy starts at the
     * right edge with angle -45 minus 90, or -135, which is -45 mirrored across the vertical.
     */
    public final List sideCannons() {
        Integer[] colors = {Integer.valueOf(16572810), Integer.valueOf(16740973), Integer.valueOf(16003181), Integer.valueOf(11832815)};
        Emitter emitter = new Emitter(2L, TimeUnit.SECONDS);
        Party party = new Party(-45, 30, 10.0f, 30.0f, 0.9f, null, CollectionsKt.listOf(colors), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.0d, 0.5d), 0, null, emitter.max(30), 7072, null);
        return CollectionsKt.listOf(party, Party.copy$default(party, party.getAngle() - 90, 0, 0.0f, 0.0f, 0.0f, null, null, null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(1.0d, 0.5d), 0, null, null, 15358, null));
    }

    /**
     * Launches from the bottom center at angle 270, with a base of 200 ms at 50 per second, about
     * 10 pieces. Two copies add a narrower 15 and a wider 120 spread, faster speed ranges, and
     * emitters giving 3 and about 11 pieces.
     */
    public final List goldenFountain() {
        Size[] sizes = {Size.Companion.getSMALL(), Size.Companion.getLARGE()};
        nl.dionsegijn.konfetti.core.Rotation rotation = new nl.dionsegijn.konfetti.core.Rotation(false, 0.0f, 0.0f, 0.0f, 0.0f, 31, null);
        Integer[] colors = {Integer.valueOf(16766720), Integer.valueOf(16753920), Integer.valueOf(16747520), Integer.valueOf(16757575), Integer.valueOf(15787660)};
        Emitter emitter = new Emitter(200L, TimeUnit.MILLISECONDS);
        Party party = new Party(270, 45, 30.0f, 50.0f, 0.9f, CollectionsKt.listOf(sizes), CollectionsKt.listOf(colors), null, 3000L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.5d, 1.0d), 0, rotation, emitter.perSecond(50), 2688, null);
        Emitter emitter2 = new Emitter(150L, TimeUnit.MILLISECONDS);
        Emitter emitter3 = new Emitter(180L, TimeUnit.MILLISECONDS);
        return CollectionsKt.listOf(party, Party.copy$default(party, 0, 15, 55.0f, 65.0f, 0.0f, null, null, null, 0L, false, null, 0, null, emitter2.perSecond(20), 8177, null), Party.copy$default(party, 0, 120, 50.0f, 60.0f, 0.0f, null, null, null, 0L, false, null, 0, null, emitter3.perSecond(60), 8177, null));
    }

    /**
     * between spreads the spawn points along the whole top edge, and max(100) over 5 seconds
     * releases 100 pieces, about 20 per second.
     */
    public final List rain() {
        Integer[] colors = {Integer.valueOf(16572810), Integer.valueOf(16740973), Integer.valueOf(16003181), Integer.valueOf(11832815)};
        Emitter emitter = new Emitter(5L, TimeUnit.SECONDS);
        return CollectionsKt.listOf(new Party(90, 360, 0.0f, 15.0f, 0.9f, null, CollectionsKt.listOf(colors), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.0d, 0.0d).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0d, 0.0d)), 0, null, emitter.max(100), 7072, null));
    }

    /**
     * A center burst runs 250 ms at 100 per second, about 25 pieces. Side cannons at 60 percent
     * height fire 20 pieces each over one second, at -30 and 210, which mirror each other across
     * the vertical.
     */
    public final List rainbowFestival() {
        Integer[] colors = {Integer.valueOf(16711680), Integer.valueOf(16744192), Integer.valueOf(16776960), Integer.valueOf(65280), Integer.valueOf(255), Integer.valueOf(4915330), Integer.valueOf(9699539)};
        Size[] sizes = {Size.Companion.getSMALL(), Size.Companion.getLARGE()};
        Emitter emitter = new Emitter(250L, TimeUnit.MILLISECONDS);
        Party party = new Party(0, 360, 25.0f, 45.0f, 0.9f, CollectionsKt.listOf(sizes), CollectionsKt.listOf(colors), null, 3500L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.5d, 0.5d), 0, null, emitter.perSecond(100), 6785, null);
        Emitter emitter2 = new Emitter(1L, TimeUnit.SECONDS);
        Party party2 = new Party(-30, 45, 15.0f, 35.0f, 0.85f, null, CollectionsKt.listOf(colors), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(0.0d, 0.6d), 0, null, emitter2.max(20), 7072, null);
        Emitter emitter3 = new Emitter(1L, TimeUnit.SECONDS);
        return CollectionsKt.listOf(party, party2, new Party(210, 45, 15.0f, 35.0f, 0.85f, null, CollectionsKt.listOf(colors), null, 0L, false, new nl.dionsegijn.konfetti.core.Position.Relative(1.0d, 0.6d), 0, null, emitter3.max(20), 7072, null));
    }
}
