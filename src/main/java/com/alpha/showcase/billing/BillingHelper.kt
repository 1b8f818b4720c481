/*
 * Wraps the Play Billing client as a single shared object that everything else reaches through the
 * nullable `billingClient`, so `initBillingClient` has to run first. `awaitBillingConnection` then
 * suspends until `BillingSetupListener` reports the setup result. `queryPurchases` gathers
 * subscription and in-app product details, and `launchPurchaseFlow` starts a purchase with one of
 * them. Purchase results come back through `purchaseUpdatedListener` into `onPurchasesUpdated`.
 * For purchased items, that sets `App.premium` and emits a subscribed event on the app-wide scope.
 */
package com.alpha.showcase.billing

import android.app.Activity
import android.app.Application
import android.widget.Toast
import com.alpha.showcase.app.App
import com.alpha.showcase.app.AppState
import com.alpha.showcase.ui.dialog.SubscriptionState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

object BillingHelper {

    /**
     * Emissions launched here run on the application scope, so they do not depend on any screen
     * staying alive.
     */
    private val scope = App.appScope
    /**
     * Stays null until `initBillingClient` runs. Every use is a safe call, so before that the
     * queries return null and a purchase launch does nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * This one listener is handed to the client builder, so results from every launched billing
     * flow arrive here.
     */
    private val purchaseUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Asks for details of the single one-time product; `queryPurchases` merges these after the
     * subscription details.
     */
    private fun buildInAppQueryParams(): QueryProductDetailsParams {
        val productList = arrayListOf<QueryProductDetailsParams.Product>()
        val productDetailsParam = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId("showcase_permanent")
            .setProductType("inapp")
            .build()
        productList.add(productDetailsParam)
        return QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    }

    private fun buildSubsQueryParams(): QueryProductDetailsParams {
        val productList = arrayListOf<QueryProductDetailsParams.Product>()
        val productDetailsParam = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId("showcase_subscribe")
            .setProductType("subs")
            .build()
        productList.add(productDetailsParam)
        return QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    }

    /**
     * The premium flag is set at once, but the event is emitted in a launched coroutine because
     * `emit` suspends and this runs from a plain callback.
     */
    private fun handlePurchase(purchase: Purchase) {
        Timber.i("handlePurchase $purchase")
        App.premium = true
        scope.launch {
            AppState.getEventFlow().emit(SubscriptionState.Subscribed(listOf(purchase)))
        }
    }

    /**
     * Only purchases in state PURCHASED unlock premium, so pending ones are skipped. An OK code
     * with a null list falls through to the last branch and is just logged.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            purchases.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(it)
                }
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Timber.i("USER_CANCELED")
        } else {
            Timber.i("billingResult $billingResult")
        }
    }

    /**
     * Resumes with true when setup succeeds and false when the service disconnects; the boolean
     * reaches the caller through the continuation.
     */
    suspend fun awaitBillingConnection(): Boolean = suspendCancellableCoroutine { continuation ->
        billingClient?.startConnection(BillingSetupListener(continuation))
    }

    /**
     * Calling this again replaces the stored client, and later calls then use the new one.
     */
    fun initBillingClient(context: Application) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * The offer token selects which offer of `productDetails` is bought. The result is not
     * returned here but arrives later in `onPurchasesUpdated`.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails, selectedOfferToken: String) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(selectedOfferToken)
                .build(),
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val responseCode = billingClient?.launchBillingFlow(activity, billingFlowParams)
        if (responseCode?.responseCode == BillingResponseCode.OK) {
            Timber.i("launchPurchaseFlow $responseCode")
        }
    }

    /**
     * Only subscription purchases are queried, so the one-time product never shows up in this
     * result.
     */
    suspend fun queryPurchase(): PurchasesResult? {
        val purchaseResult = billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build(),
        )
        Timber.i("purchaseResult $purchaseResult")
        return purchaseResult
    }

    /**
     * Returns null when the client was never initialized; otherwise it holds the subscription
     * history as the library reports it.
     */
    suspend fun queryPurchaseHistory(): PurchaseHistoryResult? {
        val purchaseHistoryResult = billingClient?.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
        )
        Timber.i("purchaseHistoryResult $purchaseHistoryResult")
        return purchaseHistoryResult
    }

    /**
     * Returns product details rather than purchases. The result is null when the feature check
     * fails, and otherwise a list that may be empty if both detail queries fail.
     */
    suspend fun queryPurchases(): List<ProductDetails>? {
        val subsProductQueryParams = buildSubsQueryParams()
        // Check Play Store support before querying product details
        val featureSupported = billingClient?.isFeatureSupported("fff")
        if (featureSupported?.responseCode == BillingResponseCode.OK) {
            Timber.i("featureSupported $featureSupported")
        } else {
            Timber.e("featureSupported $featureSupported")
            // The user gets a toast and the caller gets null, which the caller can tell apart from
            // an empty product list.
            Toast.makeText(App.instance, "Please update PlayStore app", Toast.LENGTH_SHORT).show()
            return null
        }
        val allProductDetailsList = arrayListOf<ProductDetails>()
        // The library's suspending `queryProductDetails` is run on the IO dispatcher.
        var productDetailsResult = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(subsProductQueryParams)
        }
        // A failed subscription query still lets the in-app query run. For example, if
        // subscriptions fail and in-app succeeds, the list holds just the permanent product.
        if (productDetailsResult?.billingResult?.responseCode == BillingResponseCode.OK) {
            val subsProductDetailsList = productDetailsResult?.productDetailsList
            Timber.i("subsProductDetailsList $subsProductDetailsList")
            subsProductDetailsList?.let {
                allProductDetailsList.addAll(subsProductDetailsList)
            }
        }
        productDetailsResult = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(buildInAppQueryParams())
        }
        if (productDetailsResult?.billingResult?.responseCode == BillingResponseCode.OK) {
            val inAppDetailsList = productDetailsResult?.productDetailsList
            Timber.i("inAppDetailsList $inAppDetailsList")
            inAppDetailsList?.let {
                allProductDetailsList.addAll(inAppDetailsList)
            }
        }
        return allProductDetailsList
    }

    /**
     * Bridges the connection callbacks into the continuation suspended in
     * `awaitBillingConnection`.
     */
    private class BillingSetupListener(
        private val continuation: CancellableContinuation<Boolean>,
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                Timber.i("onBillingSetupFinished $billingResult")
                // The lambda runs if the waiting coroutine was cancelled before this resume took
                // effect, and it ends the client connection.
                continuation.resume(true) {
                    Timber.i("onBillingSetupFinished cancel")
                    billingClient?.endConnection()
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            Timber.i("onBillingServiceDisconnected")
            // A lost connection resumes the waiting caller with false, and the same cancellation
            // handler ends the connection.
            continuation.resume(false) {
                Timber.i("onBillingServiceDisconnected cancel")
                billingClient?.endConnection()
            }
        }
    }

}
