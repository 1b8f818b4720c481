/*
 * A corner size kept as one Float. toPx returns density.w1 applied to that value and ignores
 * shape. equals and hashCode both go through l1.i_2 on the same value.
 */
package corner

private class DpCornerSize(
    private val size: Float,
) : CornerSize {
    override fun toPx(
        shape: Long,
        density: l1.e_2
    ): Float {
        return density.w1(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        if (!l1.i_2.C(size, other.size)) return false

        return true
    }

    override fun hashCode(): Int {
        return l1.i_2.D(size)
    }

    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
