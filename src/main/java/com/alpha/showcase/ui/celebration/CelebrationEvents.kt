/*
 * A process-wide event bus for celebrations: each emit method wraps its arguments in a
 * CelebrationEvent, or sends null, to every collector of events.
 */
package com.alpha.showcase.ui.celebration

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object CelebrationEvents {
    /**
     * Built with no replay and no buffer, so emit waits for all current subscribers to take the
     * value, and an event sent while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<CelebrationEvent?>()

    val events: SharedFlow<CelebrationEvent?> = mutableEvents

    suspend fun emitNull() {
        // The caller suspends until the emit has finished. The methods below work the same way.
        mutableEvents.emit(null)
    }

    suspend fun emitDonationSuccess(str: String, str2: String, str3: String) {
        mutableEvents.emit(CelebrationEvent.DonationSuccess(str, str2, str3))
    }

    suspend fun emitGeneric(str: String) {
        mutableEvents.emit(CelebrationEvent.Generic(str))
    }

    suspend fun emitLogoClick() {
        mutableEvents.emit(CelebrationEvent.LogoClick)
    }

    suspend fun emitClickDonate() {
        mutableEvents.emit(CelebrationEvent.ClickDonate)
    }

    suspend fun emitPaymentSuccess(str: String, str2: String, str3: String) {
        mutableEvents.emit(CelebrationEvent.PaymentSuccess(str, str2, str3))
    }

    suspend fun emitSubscriptionSuccess(str: String, str2: String) {
        mutableEvents.emit(CelebrationEvent.SubscriptionSuccess(str, str2))
    }

}
