/*
 * Works as a one-argument function that turns a numeric index into transform applied to the list
 * element at that index.
 */
package com.alpha.showcase.ui.dialog

internal class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    fun mapItem(index: Int) = transform(items[index])
    /**
     * An argument that is not a Number fails the cast.
     */
    override fun invoke(p1: Any?): Any? = mapItem((p1 as Number).toInt())
}
