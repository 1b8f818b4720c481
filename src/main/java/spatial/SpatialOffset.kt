package spatial

/**
 * Data class equality compares both offset and space, so two offsets are equal only when their
 * spaces also match.
 */
data class SpatialOffset(val offset: p0.f_2, val space: SpatialSpace) {
    companion object {
        fun zero(): SpatialOffset {
            return SpatialOffset(p0.f_2.b.b(), SpatialSpace.zero())
        }
    }
}
