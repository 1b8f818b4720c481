/*
 * Treats its argument as a Number index and applies mapper to that list entry.
 */
package com.alpha.showcase.ui.dialog

class IndexedListMapper(
    private val mapper: Function1<Any?, Any?>,
    private val list: List<*>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return mapper(list[(p1 as Number).toInt()])
    }
}
