package com.alpha.showcase.ui.dialog

/**
 * Ignores its argument and always yields null, whatever the input.
 */
object NullResultFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
