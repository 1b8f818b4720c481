/*
 * Turns a Back or Escape key release into a call to onBack and reports the event as consumed.
 * Because the class is itself a (KeyEvent) -> Boolean, an instance can be passed wherever a key
 * handler function is expected.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class BackKeyHandler(
    private val enabled: Boolean,
    private val onBack: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = handleKeyEvent(event)

    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (!enabled) return false
        // Only the release acts, so one press fires onBack once rather than on both key down and
        // key up.
        if (event.type != KeyEventType.KeyUp) return false

        return when (event.key) {
            Key.Back, Key.Escape -> {
                onBack()
                true
            }
            else -> false
        }
    }
}
