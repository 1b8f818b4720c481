/*
 * Turns each purchase event into a generic Purchased celebration, launched on the given scope.
 */
package com.alpha.showcase.ui

import com.alpha.showcase.ui.celebration.CelebrationEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun handlePurchase(scope: CoroutineScope, event: Any?) {
    scope.launch { CelebrationEvents.emitGeneric("Purchased") }
}
