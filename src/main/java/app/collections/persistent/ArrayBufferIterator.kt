/*
 * Walks an array slice both ways: next reads at index then advances, previous steps back then
 * reads, so alternating them returns the same element.
 */
package app.collections.persistent

internal class ArrayBufferIterator<T>(
    private val buffer: Array<out T>,
    start: Int,
    end: Int,
) : AbstractBufferIterator<T>(start, end) {
    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        return buffer[index++]
    }

    override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()
        return buffer[--index]
    }
}
