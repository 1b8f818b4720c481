/*
 * A single shared function object that ignores its argument and always returns null.
 */
package com.alpha.showcase.ui.dialog

internal object NullResultFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
