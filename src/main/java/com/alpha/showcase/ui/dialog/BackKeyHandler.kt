package com.alpha.showcase.ui.dialog

import u0.a_2
import u0.b_2
import u0.c_2
import u0.d_2

/**
 * Handles key events for the dialog; returns true only when the event is consumed.
 */
private class BackKeyHandler(
    private val enabled: Boolean,
    private val onBack: () -> Unit,
) : (b_2) -> Boolean {
    override fun invoke(event: b_2): Boolean = handleKeyEvent(event)

    fun handleKeyEvent(event: b_2): Boolean {
        // Returns false so unhandled events keep propagating.
        if (!enabled) return false
        if (!c_2.e(d_2.b(event), c_2.a.a())) return false

        return when (d_2.a(event)) {
            // Either key triggers onBack and consumes the event.
            a_2.a.a(), a_2.a.i() -> {
                onBack()
                true
            }
            else -> false
        }
    }
}
