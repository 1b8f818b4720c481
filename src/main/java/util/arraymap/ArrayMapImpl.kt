package util.arraymap

import java.util.Arrays

/**
 * An index-to-value map backed by an internal array that grows on demand.
 */
class ArrayMapImpl private constructor(
    private var values: Array<Any?>,
    private var count: Int,
) : ArrayMapStorage() {

    /**
     * Creates an empty ArrayMap with room for 20 values
     */
    constructor() : this(arrayOfNulls<Any>(20), 0)

    // Doubles the array until the index fits
    private fun ensureCapacity(index: Int) {
        // With size 20 and index 45, the array grows 20 → 40 → 80.
        if (values.size > index) {
            return
        }
        var newSize = values.size
        // The do-while always doubles at least once and stops at the first size greater than
        // index.
        do {
            newSize *= 2
        } while (newSize <= index)
        values = Arrays.copyOf(values, newSize)
    }

    override fun size(): Int {
        return count
    }

    override fun setAt(i: Int, element: Any) {
        ensureCapacity(i)
        // count grows only on the first write to an empty slot; overwriting keeps it unchanged.
        if (values[i] == null) {
            count = size() + 1
        }
        values[i] = element
    }

    /**
     * Returns the requested object (or null if it does not exist yet)
     */
    override operator fun get(i: Int): Any? {
        // An index past the end, or a negative one, gives null instead of throwing.
        return values.getOrNull(i)
    }

    override fun iterator(): Iterator<Any> {
        return object : AbstractIterator<Any>() {
            private var index = -1

            override fun computeNext() {
                // Null slots are skipped, so iteration visits set values in index order.
                do {
                    index += 1
                } while (index < values.size && values[index] == null)
                if (index >= values.size) {
                    done()
                } else {
                    setNext(values[index] as Any)
                }
            }
        }
    }

    companion object Companion
}
