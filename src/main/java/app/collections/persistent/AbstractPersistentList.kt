/*
 * Persistent lists share these defaults: bulk adds go through the builder, membership tests rely
 * on indexOf, and plain iteration starts a list iterator at position 0.
 */
package app.collections.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

abstract class AbstractPersistentList<out E> : AbstractList<E>(), PersistentList<E> {

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        // An empty collection returns this same instance instead of building an equal copy.
        if (elements.isEmpty()) return this
        return builder().apply { addAll(elements) }.build()
    }

    override fun contains(element: @UnsafeVariance E) = indexOf(element) != -1
    override fun containsAll(elements: Collection<@UnsafeVariance E>) = elements.all { contains(it) }
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = super<PersistentList>.subList(fromIndex, toIndex)
    override fun iterator() = listIterator()
    override fun listIterator(): ListIterator<E> = listIterator(0)
}
