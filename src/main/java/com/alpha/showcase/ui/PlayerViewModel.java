package com.alpha.showcase.ui;

import androidx.lifecycle.f1_2;
import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.v0_2;

/**
 * The accessors are static and take the view model explicitly as their first argument.
 */
public abstract class PlayerViewModel extends f1_2 {
    public static final ExoPlayer getPlayer(PlayerViewModel $this$player) {
        throw null;
    }

    public static final v0_2 getPlaybackState(PlayerViewModel $this$playbackState) {
        throw null;
    }

    public static final v0_2 getErrorState(PlayerViewModel $this$errorState) {
        throw null;
    }
}
