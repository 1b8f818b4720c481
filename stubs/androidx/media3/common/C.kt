// Stand-in for Media3's C constants (an AAR, not served): only the two a data source returns.
package androidx.media3.common

object C {
    const val LENGTH_UNSET: Int = -1
    const val RESULT_END_OF_INPUT: Int = -1
}
