// Stand-in for Media3's C constants (an AAR, not served): the two a data source returns and the video track type.
package androidx.media3.common

object C {
    const val LENGTH_UNSET: Int = -1
    const val RESULT_END_OF_INPUT: Int = -1
    const val TRACK_TYPE_VIDEO: Int = 2
}
