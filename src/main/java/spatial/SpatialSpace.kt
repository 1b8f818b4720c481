package spatial

/**
 * The space that a SpatialOffset or SpatialRect is measured in. Written from its callers, which name only zero(); it
 * hands out one instance, so offsets made in it compare equal.
 */
class SpatialSpace private constructor() {
    companion object {
        private val zero = SpatialSpace()

        fun zero(): SpatialSpace = zero
    }
}
