/*
 * Holds a list of more than 32 elements as a trie of 32-slot arrays plus a tail array with the
 * last elements. Reads pick the leaf array first, then use the low five index bits as the slot.
 * Iterators and builders receive the same root, tail and shift.
 */
package app.collections.persistent

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.internal.ListImplementation.checkElementIndex
import kotlinx.collections.immutable.internal.ListImplementation.checkPositionIndex
import kotlinx.collections.immutable.internal.assert

internal class PersistentVector<E>(
    private val root: Array<Any?>,
    private val tail: Array<E>,
    override val size: Int,
    private val shift: Int
) : AbstractPersistentList<E>(), PersistentList<E> {

    /*
     * To access (arrayFor) the array of elements containing i-th element,
     * tail is checked first,
     * if not found, the trie is descended from the root, 5 bits of the index per level
     */

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        // Masking with 31 keeps the slot inside a 32-wide leaf, for example index 70 lands in slot
        // 6.
        return arrayFor(index)[index and 31]
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)
        // The iterator expects a height in levels, not a bit shift, so shift 5 becomes 2 and shift
        // 10 becomes 3.
        return PersistentVectorIterator(root, tail, index, size, shift = shift / 5 + 1)
    }

    private val rootSize: Int
        get() = size.tailOffset()

    @Suppress("UNCHECKED_CAST")
    private fun arrayFor(index: Int): Array<E> {
        // Indices at or past rootSize are served from the tail without descending the trie.
        if (index >= rootSize) {
            return tail
        } else {
            var array = root
            var level = shift
            while (level > 0) {
                // Each pass drops one trie level by taking five bits of the index at the current
                // shift, until level 0 leaves the leaf array.
                array = array[indexSegment(index, level)] as Array<Any?>
                level -= 5
            }
            return array as Array<E>
        }
    }

    override fun builder(): PersistentVectorBuilder<E> = PersistentVectorBuilder(this, root, tail, shift)

    init {
        require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
        // The elements held in the tail never exceed the tail array's length, nor 32.
        assert(size - size.tailOffset() <= tail.size.coerceAtMost(32))
    }
}
