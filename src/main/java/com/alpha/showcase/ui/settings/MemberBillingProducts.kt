package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import com.alpha.showcase.billing.BillingHelper

private suspend fun loadMemberBillingProducts(productDetails: MutableState<List<ProductDetails>>) {
    // If no connection is made, productDetails keeps its earlier list.
    if (BillingHelper.awaitBillingConnection()) {
        productDetails.value = BillingHelper.queryProductDetails()
    }
}
