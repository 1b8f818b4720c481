// Stand-in for Media3's Tracks, Format and ColorInfo: the track groups a player reports and the format fields the code reads.
package androidx.media3.common

class Tracks(val groups: List<Group>) {
    class Group(val type: Int, private val formats: List<Format>) {
        fun getTrackFormat(trackIndex: Int): Format = formats[trackIndex]
    }

    companion object {
        @JvmField
        val EMPTY = Tracks(emptyList())
    }
}

class Format(
    @JvmField val sampleMimeType: String?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val frameRate: Float,
    @JvmField val bitrate: Int,
    @JvmField val codecs: String?,
    @JvmField val colorInfo: ColorInfo?,
)

class ColorInfo(@JvmField val colorSpace: Int)
