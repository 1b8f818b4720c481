/*
 * Collects the app event flow, passing each event on to handlePurchase.
 */
package com.alpha.showcase.ui

import com.alpha.showcase.app.AppState
import kotlinx.coroutines.CoroutineScope

internal suspend fun collectPurchases(scope: CoroutineScope) {
    AppState.getEventFlow().collect { handlePurchase(scope, it) }
}
