package com.alpha.showcase.ui.play

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp

// Watches pointer events without consuming them
suspend fun AwaitPointerEventScope.awaitTaps(onTap: () -> Unit) {
    // Never returns; ends only when the enclosing pointer-input coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent()
        // Empty change lists are skipped before first() is called.
        if (event.changes.isNotEmpty() && event.changes.first().changedToUp()) {
            onTap()
        }
    }
}
