// Stand-in for Media3's MediaItem: the URI of what a player is given.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri?) {
    class Builder {
        private var uri: Uri? = null
        fun setUri(uri: String?) = apply { this.uri = uri?.let { Uri.parse(it) } }
        fun setUri(uri: Uri?) = apply { this.uri = uri }
        fun build(): MediaItem = MediaItem(uri)
    }

    companion object {
        @JvmStatic
        fun fromUri(uri: String): MediaItem = Builder().setUri(uri).build()

        @JvmStatic
        fun fromUri(uri: Uri): MediaItem = Builder().setUri(uri).build()
    }
}
