// Stand-in for Media3's media sources (an AAR, not served): a media item with the DataSource factory its bytes are read through.
package androidx.media3.exoplayer.source

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource

interface MediaSource {
    val mediaItem: MediaItem
    val dataSourceFactory: DataSource.Factory?
}

class ProgressiveMediaSource private constructor(
    override val mediaItem: MediaItem,
    override val dataSourceFactory: DataSource.Factory?
) : MediaSource {
    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource = ProgressiveMediaSource(mediaItem, dataSourceFactory)
    }
}

class DefaultMediaSourceFactory(private val dataSourceFactory: DataSource.Factory) {
    fun createMediaSource(mediaItem: MediaItem): MediaSource =
        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
}
