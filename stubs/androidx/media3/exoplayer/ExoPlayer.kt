// Stand-in for Media3's ExoPlayer: takes the media item and keeps state and position as a player would, but decodes and renders nothing.
package androidx.media3.exoplayer

import android.content.Context
import android.os.SystemClock
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource

interface ExoPlayer : Player {
    fun setMediaSource(mediaSource: MediaSource)
    fun addAnalyticsListener(listener: AnalyticsListener)

    class Builder(private val context: Context) {
        fun setRenderersFactory(renderersFactory: DefaultRenderersFactory) = this
        fun setLoadControl(loadControl: DefaultLoadControl) = this
        fun build(): ExoPlayer = StandInExoPlayer().also { StandInPlayers.built += it }
    }
}

/** Every player built, newest last: what a screen handed its player is looked at here, as nothing is shown. */
object StandInPlayers {
    val built: MutableList<ExoPlayer> = java.util.concurrent.CopyOnWriteArrayList()
}

/** Nothing is decoded, so a prepared item is ready at once and its duration stays unknown. */
private class StandInExoPlayer : ExoPlayer {
    private val listeners = mutableListOf<Player.Listener>()
    override var currentMediaItem: MediaItem? = null
        private set
    private var released = false
    private var positionBaseMs = 0L
    private var playingSinceMs = 0L

    override var playbackState: Int = Player.STATE_IDLE
        private set

    override val isPlaying: Boolean
        get() = playWhenReady && playbackState == Player.STATE_READY

    override var playWhenReady: Boolean = false
        set(value) = changing { field = value }

    override var repeatMode: Int = Player.REPEAT_MODE_OFF
    override var volume: Float = 1f
        set(value) { field = value.coerceIn(0f, 1f) }

    override val currentPosition: Long
        get() = positionBaseMs + if (isPlaying) SystemClock.elapsedRealtime() - playingSinceMs else 0L

    // Nothing is decoded, so no track is found
    override val currentTracks: Tracks = Tracks.EMPTY

    // Media3's C.TIME_UNSET
    override val duration: Long = Long.MIN_VALUE + 1

    override fun addListener(listener: Player.Listener) {
        if (!released) listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    override fun setMediaItem(mediaItem: MediaItem) {
        if (released) return
        currentMediaItem = mediaItem
        positionBaseMs = 0L
        playingSinceMs = SystemClock.elapsedRealtime()
    }

    /** Only the item is kept: nothing is read from the source's DataSource, as nothing is decoded. */
    override fun setMediaSource(mediaSource: MediaSource) = setMediaItem(mediaSource.mediaItem)

    override fun addAnalyticsListener(listener: AnalyticsListener) {}

    override fun prepare() {
        if (released || currentMediaItem == null) return
        changing { setState(Player.STATE_READY) }
    }

    override fun play() {
        playWhenReady = true
    }

    override fun pause() {
        playWhenReady = false
    }

    override fun seekTo(positionMs: Long) {
        if (released) return
        val oldPosition = Player.PositionInfo(currentPosition)
        positionBaseMs = positionMs.coerceAtLeast(0L)
        playingSinceMs = SystemClock.elapsedRealtime()
        val newPosition = Player.PositionInfo(positionBaseMs)
        listeners.toList().forEach { it.onPositionDiscontinuity(oldPosition, newPosition, Player.DISCONTINUITY_REASON_SEEK) }
    }

    override fun stop() {
        if (released) return
        changing { setState(Player.STATE_IDLE) }
    }

    override fun clearMediaItems() {
        if (released) return
        currentMediaItem = null
        changing { setState(Player.STATE_IDLE) }
    }

    override fun release() {
        if (released) return
        stop()
        released = true
        listeners.clear()
    }

    private fun setState(state: Int) {
        if (playbackState == state) return
        playbackState = state
        listeners.toList().forEach { it.onPlaybackStateChanged(state) }
    }

    /** Runs [change], keeping the position across a start or stop of playback and telling listeners of it. */
    private inline fun changing(change: () -> Unit) {
        val wasPlaying = isPlaying
        val position = currentPosition
        change()
        if (wasPlaying != isPlaying) {
            if (wasPlaying) positionBaseMs = position else playingSinceMs = SystemClock.elapsedRealtime()
            listeners.toList().forEach { it.onIsPlayingChanged(isPlaying) }
        }
    }
}
