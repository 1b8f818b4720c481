// Stands in for Google Play Billing 7's Kotlin extensions (com.android.billingclient:billing-ktx).
package com.android.billingclient.api

/**
 * Unlike billing-ktx, any client but StandInBillingClient throws ClassCastException here.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    (this as StandInBillingClient).productDetails(params)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    (this as StandInBillingClient).purchases(params)

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    (this as StandInBillingClient).purchaseHistory(params)
