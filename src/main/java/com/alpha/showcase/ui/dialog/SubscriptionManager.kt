/*
 * Shows a subscription screen driven by one shared state value that starts at Loading. A launched
 * effect connects billing, loads the offered products, checks existing purchases and then keeps
 * applying states emitted by AppState's event flow. The not-subscribed screen lists one button per
 * subscription offer and per one-time offer. Each purchase button switches the state back to
 * Loading before the billing flow opens. A restore button queries purchase history and only logs
 * the result.
 */
package com.alpha.showcase.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alpha.showcase.app.App
import com.alpha.showcase.app.AppState
import com.alpha.showcase.billing.BillingHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import timber.log.Timber
import util.getActivity

// Main function to display the subscription screen based on state
@Composable
fun SubscriptionScreen() {
    // Mutable state to hold subscription state
    val subscriptionState = remember { mutableStateOf<SubscriptionState>(SubscriptionState.Loading) }

    // Products offered for purchase, loaded once billing is connected
    val productList = remember { mutableStateOf<List<ProductDetails>?>(null) }

    // called once after on Composable called
    LaunchedEffect(Unit) {
        BillingHelper.initBillingClient(App.instance)
        // If the connection is not reported, productList stays null and the screen later gets an
        // empty list, so no product buttons appear; the purchase check below still runs either
        // way.
        if (BillingHelper.awaitBillingConnection()) {
            productList.value = BillingHelper.queryPurchases()
        }

        // Only completed purchases count as an active subscription
        val purchases = BillingHelper.queryPurchase()?.purchasesList
            ?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            ?: emptyList()
        // Only PURCHASED entries count, so pending purchases or a null query result give
        // NotSubscribed. After this, collect suspends for as long as the effect lives, so every
        // later state comes from AppState's event flow, and each emitted value must be a
        // SubscriptionState for the cast to succeed.
        subscriptionState.value = if (purchases.isNotEmpty()) {
            SubscriptionState.Subscribed(purchases)
        } else {
            SubscriptionState.NotSubscribed
        }

        // Setup listener for purchase updates
        AppState.getEventFlow().collect { state ->
            subscriptionState.value = state as SubscriptionState
        }
    }

    // Read during composition so the purchase callback can capture it; getActivity()!! requires
    // this screen to be hosted inside an activity.
    val context = LocalContext.current

    // Different UI for different states
    when (subscriptionState.value) {
        // Reached both on first load and again after each purchase tap.
        SubscriptionState.Loading -> LoadingScreen()
        is SubscriptionState.Subscribed -> SubscribedScreen()
        // onPurchase switches to Loading before the billing flow opens, so the spinner shows until
        // AppState's event flow emits the next state.
        SubscriptionState.NotSubscribed -> {
            // Launches the billing flow for the selected offer
            val onPurchase: (ProductDetails, String) -> Unit = { productDetail, offerToken ->
                subscriptionState.value = SubscriptionState.Loading
                val activity = context.getActivity()!!
                BillingHelper.launchPurchaseFlow(activity, productDetail, offerToken)
            }
            // Products are assigned before the state leaves Loading, so this list is already
            // filled (or empty after a failed connection) when the screen first composes.
            NotSubscribedScreen(
                productList = productList.value ?: emptyList(),
                onPurchase = onPurchase
            )
        }
    }

}

/**
 * Centered progress spinner that fills the available space.
 */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Confirms a subscription without showing the purchases that the Subscribed state carries.
 */
@Composable
fun SubscribedScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text("You are subscribed!")
    }
}

@Composable
fun NotSubscribedScreen(
    productList: List<ProductDetails>,
    onPurchase: (ProductDetails, String) -> Unit
) {
    // A remember call with no keys keeps the first list passed in. Item count, keys and offers
    // come from this copy, while the product names read the parameter directly.
    val productsState = remember { mutableStateOf(productList) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // productId is the item key, so each product id must be unique in the list for
                // LazyColumn.
                items(
                    count = productsState.value.size,
                    key = { index -> productsState.value[index].productId }
                ) { index ->
                    // Product Name at the top
                    Text(text = productList[index].name, modifier = Modifier.padding(6.dp))

                    // Base Plans for each product
                    productsState.value[index].subscriptionOfferDetails?.forEach { offer ->
                        Button(
                            onClick = { onPurchase(productsState.value[index], offer.offerToken) },
                            modifier = Modifier.padding(6.dp).wrapContentSize()
                        ) {
                            // One button per subscription offer, labelled with its base plan id. A
                            // product with two offers shows two buttons, each passing its own
                            // offer token.
                            Text(text = offer.basePlanId)
                        }
                    }

                    // One-time purchase offer of the product
                    productsState.value[index].oneTimePurchaseOfferDetails?.let { oneTimeOffer ->
                        Button(
                            onClick = { onPurchase(productsState.value[index], oneTimeOffer.offerToken!!) },
                            modifier = Modifier.padding(6.dp).wrapContentSize()
                        ) {
                            // The one-time button is labelled with the product name, and it
                            // requires a non-null offer token when tapped.
                            Text(text = productList[index].name)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // This scope is tied to the composition, so a pending history query is cancelled if
            // the screen leaves.
            val scope = rememberCoroutineScope()
            Button(onClick = {
                scope.launch {
                    val result = BillingHelper.queryPurchaseHistory()
                    // Only a non-null result with an OK response code is logged. Other results are
                    // ignored, and subscriptionState is not changed here.
                    if (result != null && result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.i("queryPurchaseHistory $result")
                    }
                }
            }, modifier = Modifier.fillMaxWidth(),) {
                BasicText(text = "Restore Purchase")
            }
        }
    }
}
