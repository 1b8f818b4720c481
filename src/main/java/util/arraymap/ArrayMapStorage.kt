/*
 * Sealed contract for storage addressed by index, which can be iterated over its values.
 */
package util.arraymap

sealed class ArrayMapStorage : Iterable<Any> {
    abstract fun size(): Int
    abstract fun setAt(i: Int, element: Any)
    abstract operator fun get(i: Int): Any?
    abstract override fun iterator(): Iterator<Any>
}
