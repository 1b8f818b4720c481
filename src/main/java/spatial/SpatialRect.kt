package spatial

/**
 * The primary constructor is private, so outside callers always get both corners in one shared
 * space.
 */
data class SpatialRect private constructor(val topLeft: SpatialOffset, val bottomRight: SpatialOffset) {
    constructor(rect: p0.h_2, space: SpatialSpace): this(topLeft = SpatialOffset(offset = rect.q(), space = space), bottomRight = SpatialOffset(offset = rect.j(), space = space))

    companion object {
        fun zero(): SpatialRect {
            return SpatialRect(topLeft = SpatialOffset.zero(), bottomRight = SpatialOffset.zero())
        }
    }
}
