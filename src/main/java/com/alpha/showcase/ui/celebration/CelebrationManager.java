/*
 * Decides when a festival celebration may start and publishes the chosen animation and position
 * through a state flow whose value is null while none is active. tryShow finds the festival for
 * the current date and stores its config. It then refuses when the session cap is reached, a
 * celebration is still showing or the minimum interval has not passed; otherwise it picks an
 * animation by weight and records the show. getNextDelayMillis relies on the config left by the
 * latest tryShow. clear ends the current celebration; reset also drops the config, count and
 * timestamp.
 */
package com.alpha.showcase.ui.celebration;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Manages celebration display logic.
 */
public final class CelebrationManager {
    public static final CelebrationManager INSTANCE;
    private static int shownCount = 0;
    public static final int $stable = 8;
    /**
     * Zero lets the first call pass the interval check, since the current time far exceeds any
     * minimum interval.
     */
    private static long lastShownTime = 0L;
    private static FestivalConfig config;
    private static final MutableStateFlow mutableState;
    private static final StateFlow<ActiveCelebration> state;

    static {
        CelebrationManager manager = new CelebrationManager();
        INSTANCE = manager;
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
        mutableState = stateFlow;
        state = stateFlow;
    }

    private CelebrationManager() {
    }

    public final StateFlow<ActiveCelebration> getState() {
        return state;
    }

    public final long getNextDelayMillis() {
        FestivalConfig festivalConfig = config;
        if (festivalConfig == null) {
            return 60000L;
        }
        long minDelay = festivalConfig.getMinIntervalMinutes() * 60000L;
        long maxMinutes = festivalConfig.getMaxIntervalMinutes();
        // Draws a uniform delay from the minimum through the maximum minutes, in milliseconds; the
        // +1 makes the maximum reachable. For example, min 5 and max 10 give 300000 to 600000. The
        // maximum must not be below the minimum.
        return Random.Default.nextLong(minDelay, maxMinutes * 60 * 1000 + 1);
    }

    public final void clear() {
        mutableState.setValue(null);
    }

    public final boolean tryShow() {
        FestivalConfig festivalConfig = FestivalCatalog.INSTANCE.findFestival(java.util.Calendar.getInstance());
        config = festivalConfig;
        if (festivalConfig == null) {
            return false;
        }
        // A limit below 1 means the number of shows is not limited
        int maxShows = festivalConfig.getMaxPlaysPerSession();
        if (1 <= maxShows && maxShows <= shownCount) {
            return false;
        }
        // Only one celebration runs at a time, so clear must empty the state before another can
        // start.
        if (mutableState.getValue() != null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastShownTime < (festivalConfig.getMinIntervalMinutes() * 60000L)) {
            return false;
        }
        FestivalAnimation animation = INSTANCE.pickWeighted(festivalConfig.getAnimations());
        Collection positions = animation.getPositions();
        if (positions.isEmpty()) {
            positions = CollectionsKt.listOf(AnimationPosition.FULL_SCREEN);
        }
        mutableState.setValue(new ActiveCelebration(animation, (AnimationPosition) CollectionsKt.random(positions, Random.Default)));
        // The timestamp and count change only after a celebration is published, so refused calls
        // never use up the cap.
        lastShownTime = currentTimeMillis;
        shownCount++;
        return true;
    }

    public final void reset() {
        mutableState.setValue(null);
        config = null;
        shownCount = 0;
        lastShownTime = 0L;
    }

    /**
     * Draws a value below the summed weights and subtracts weights in order until the value goes
     * negative. With weights 2 and 1, draws 0 and 1 pick the first and draw 2 picks the second.
     * The total must be positive.
     */
    private final FestivalAnimation pickWeighted(List<FestivalAnimation> list) {
        int weight = 0;
        for (FestivalAnimation festivalAnimation : list) {
            weight += festivalAnimation.getWeight();
        }
        int next = Random.Default.nextInt(weight);
        for (FestivalAnimation candidate : list) {
            next -= candidate.getWeight();
            if (next < 0) {
                return candidate;
            }
        }
        return (FestivalAnimation) CollectionsKt.last(list);
    }
}
