/*
 * Pairs a Compose Offset with the SpatialSpace it is measured in. zero() combines Offset.Zero with
 * SpatialSpace.zero().
 */
package spatial

data class SpatialOffset(val offset: androidx.compose.ui.geometry.Offset, val space: SpatialSpace) {
    companion object {
        fun zero(): SpatialOffset {
            return SpatialOffset(androidx.compose.ui.geometry.Offset.Zero, SpatialSpace.zero())
        }
    }
}
