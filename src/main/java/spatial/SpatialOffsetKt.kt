package spatial

// Both sign bits are masked off before comparing with the packed pair of NaN coordinates.
val SpatialOffset.isFinite:Boolean get()= (this.offset.packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L
/**
 * This is the exact complement of isFinite, so exactly one of the two is true.
 */
val SpatialOffset.isInfinite:Boolean get()= (this.offset.packedValue and 0x7fffffff7fffffffL) == 9205357640488583168L
