/*
 * Abstract ViewModel whose static accessors declare an ExoPlayer and StateFlows of playback and
 * error state, each taking the view model as its receiver argument.
 */
package com.alpha.showcase.ui;

import androidx.lifecycle.ViewModel;
import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.StateFlow;

public abstract class PlayerViewModel extends ViewModel {
    public static final ExoPlayer getPlayer(PlayerViewModel $this$player) {
        throw null;
    }

    public static final StateFlow getPlaybackState(PlayerViewModel $this$playbackState) {
        throw null;
    }

    public static final StateFlow getErrorState(PlayerViewModel $this$errorState) {
        throw null;
    }
}
