// Stands in for Google Play Billing 7's BillingClient (com.android.billingclient:billing): no Play Store here, so it answers unpaid unless a test sets BillingStandIn.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

abstract class BillingClient {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun isReady(): Boolean
    abstract fun isFeatureSupported(feature: String): BillingResult
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        /**
         * Only returns the builder, and build() never checks that it was called, whereas the
         * library's build() throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient {
            val purchasesListener = requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            return StandInBillingClient(purchasesListener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** What the stand-in answers; only a test's own call changes it. Defaults: connected, nothing sold, nothing bought. */
object BillingStandIn {
    @Volatile var connectionResponse: Int = BillingClient.BillingResponseCode.OK
    @Volatile var featureResponse: Int = BillingClient.BillingResponseCode.OK
    @Volatile var products: List<ProductDetails> = emptyList()
    @Volatile var purchases: List<Purchase> = emptyList()
    @Volatile var purchaseFlowResponse: Int = BillingClient.BillingResponseCode.USER_CANCELED

    fun reset() {
        connectionResponse = BillingClient.BillingResponseCode.OK
        featureResponse = BillingClient.BillingResponseCode.OK
        products = emptyList()
        purchases = emptyList()
        purchaseFlowResponse = BillingClient.BillingResponseCode.USER_CANCELED
    }

    internal fun result(code: Int): BillingResult = BillingResult.newBuilder().setResponseCode(code).build()
}

internal class StandInBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {
    private var connected = false

    /**
     * Answers before returning, on the caller's thread, with the preset connectionResponse,
     * whereas the library reports setup later through the listener; onBillingServiceDisconnected
     * is never called here.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        connected = BillingStandIn.connectionResponse == BillingResponseCode.OK
        listener.onBillingSetupFinished(BillingStandIn.result(BillingStandIn.connectionResponse))
    }

    override fun endConnection() {
        connected = false
    }

    override fun isReady(): Boolean = connected

    override fun isFeatureSupported(feature: String): BillingResult =
        BillingStandIn.result(if (connected) BillingStandIn.featureResponse else BillingResponseCode.SERVICE_DISCONNECTED)

    /**
     * No purchase screen is shown and params are ignored: the listener hears the preset code
     * before this returns, and on OK it gets every preset purchase, not just the one asked for,
     * whereas the library reports the outcome later.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val code = if (connected) BillingStandIn.purchaseFlowResponse else BillingResponseCode.SERVICE_DISCONNECTED
        val result = BillingStandIn.result(code)
        val bought = if (code == BillingResponseCode.OK) BillingStandIn.purchases else null
        listener.onPurchasesUpdated(result, bought)
        return result
    }

    internal fun productDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!connected) return ProductDetailsResult(BillingStandIn.result(BillingResponseCode.SERVICE_DISCONNECTED), null)
        val wanted = params.productList
        val found = BillingStandIn.products.filter { p -> wanted.any { it.productId == p.productId && it.productType == p.productType } }
        val code = if (found.isEmpty()) BillingResponseCode.ITEM_UNAVAILABLE else BillingResponseCode.OK
        return ProductDetailsResult(BillingStandIn.result(code), found)
    }

    internal fun purchases(params: QueryPurchasesParams): PurchasesResult {
        if (!connected) return PurchasesResult(BillingStandIn.result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        return PurchasesResult(BillingStandIn.result(BillingResponseCode.OK), BillingStandIn.purchases.filter { it.productType == params.productType })
    }

    internal fun purchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult {
        if (!connected) return PurchaseHistoryResult(BillingStandIn.result(BillingResponseCode.SERVICE_DISCONNECTED), null)
        return PurchaseHistoryResult(
            BillingStandIn.result(BillingResponseCode.OK),
            BillingStandIn.purchases.filter { it.productType == params.productType }
                .map { PurchaseHistoryRecord(it.originalJson, it.signature) }
        )
    }
}
