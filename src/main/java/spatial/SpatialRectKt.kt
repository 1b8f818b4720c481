/*
 * A rect counts as finite only when both corners are finite, and as infinite when either corner
 * is.
 */
package spatial

val SpatialRect.isFinite:Boolean get()= this.topLeft.isFinite && this.bottomRight.isFinite
val SpatialRect.isInfinite:Boolean get()= this.topLeft.isInfinite || this.bottomRight.isInfinite
