package com.alpha.showcase.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * A Composable that registers a [LifecycleEventObserver] to its LifecycleOwner and
 * calls [onEvent] when the lifecycle receives a [Lifecycle.Event].
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {

    // Lets the registered observer call the newest lambda without re-registering on each
    // recomposition.
    val currentOnEvent by rememberUpdatedState(onEvent)
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // If `lifecycleOwner` changes, dispose and reset the effect
    DisposableEffect(lifecycleOwner) {
        // Keyed on the owner, so a new owner disposes the old observer and registers one on the
        // new lifecycle.
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner: LifecycleOwner, event: Lifecycle.Event ->
            currentOnEvent(owner, event)
        }
        lifecycle.addObserver(observer)

        onDispose {
            // Removing on dispose keeps the lifecycle from holding the observer after this leaves
            // composition.
            lifecycle.removeObserver(observer)
        }
    }
}
