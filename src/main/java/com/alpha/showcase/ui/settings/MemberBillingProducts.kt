/*
 * Loads billing product details into shared Compose state, leaving it unchanged when no billing
 * connection is made.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import com.alpha.showcase.billing.BillingHelper
import com.android.billingclient.api.ProductDetails

private suspend fun loadMemberBillingProducts(productDetails: MutableState<List<ProductDetails>>) {
    if (BillingHelper.awaitBillingConnection()) {
        // A null query result becomes an empty list.
        productDetails.value = BillingHelper.queryPurchases() ?: emptyList()
    }
}
