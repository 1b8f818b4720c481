// Stand-in for Media3's Player interface: the playback members and listener callbacks the code uses.
package androidx.media3.common

interface Player {
    interface Listener {
        fun onPlaybackStateChanged(playbackState: Int) {}
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onPlayerError(error: PlaybackException) {}
        fun onPositionDiscontinuity(oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {}
        fun onEvents(player: Player, events: Events) {}
    }

    /** The events that one change of the player raised. */
    class Events(private val events: Set<Int>) {
        fun contains(event: Int): Boolean = event in events
    }

    /**
     * Only positionMs here; Media3's PositionInfo also carries mediaItemIndex, contentPositionMs
     * and the ad indexes.
     */
    class PositionInfo(@JvmField val positionMs: Long)

    val isPlaying: Boolean
    val playbackState: Int
    var playWhenReady: Boolean
    var repeatMode: Int
    var volume: Float
    val currentPosition: Long
    val duration: Long
    val currentMediaItem: MediaItem?
    val currentTracks: Tracks

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun setMediaItem(mediaItem: MediaItem)
    fun prepare()
    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun stop()
    fun clearMediaItems()
    fun release()

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
        const val DISCONTINUITY_REASON_SEEK = 1
        const val EVENT_PLAYER_ERROR = 10
    }
}
