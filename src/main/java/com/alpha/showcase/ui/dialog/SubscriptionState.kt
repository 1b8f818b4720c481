package com.alpha.showcase.ui.dialog

import com.android.billingclient.api.Purchase

/**
 * What the subscription screen shows; BillingHelper sends Subscribed through AppState's event flow
 * when a purchase completes.
 */
sealed class SubscriptionState {
    data object Loading : SubscriptionState()
    data object NotSubscribed : SubscriptionState()
    data class Subscribed(val purchases: List<Purchase>) : SubscriptionState()
}
