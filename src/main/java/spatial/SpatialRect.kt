/*
 * A rectangle stored as two corner SpatialOffsets. The public constructor splits a Compose Rect
 * into topLeft and bottomRight and tags both corners with the same given space. zero() uses two
 * zero offsets.
 */
package spatial

data class SpatialRect private constructor(val topLeft: SpatialOffset, val bottomRight: SpatialOffset) {
    constructor(rect: androidx.compose.ui.geometry.Rect, space: SpatialSpace): this(topLeft = SpatialOffset(offset = rect.topLeft, space = space), bottomRight = SpatialOffset(offset = rect.bottomRight, space = space))

    companion object {
        fun zero(): SpatialRect {
            return SpatialRect(topLeft = SpatialOffset.zero(), bottomRight = SpatialOffset.zero())
        }
    }
}
