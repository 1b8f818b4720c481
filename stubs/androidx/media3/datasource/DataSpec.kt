// Stand-in for Media3's DataSpec (an AAR, not served): which bytes of which URI a player asks for.
package androidx.media3.datasource

import android.net.Uri

class DataSpec(
    @JvmField val uri: Uri,
    @JvmField val position: Long = 0,
    @JvmField val length: Long = -1
) {
    class Builder {
        private var uri: Uri = Uri.EMPTY
        private var position = 0L
        private var length = -1L
        fun setUri(uri: Uri) = apply { this.uri = uri }
        fun setPosition(position: Long) = apply { this.position = position }
        fun setLength(length: Long) = apply { this.length = length }
        fun build() = DataSpec(uri, position, length)
    }
}
