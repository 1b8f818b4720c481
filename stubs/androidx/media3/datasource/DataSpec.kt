// Stand-in for Media3's DataSpec (an AAR, not served): which bytes of which URI a player asks for.
package androidx.media3.datasource

import android.net.Uri

class DataSpec(
    @JvmField val uri: Uri,
    @JvmField val position: Long = 0,
    @JvmField val length: Long = -1
)
