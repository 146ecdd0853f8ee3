/*
 * Adds two BillingClient extensions. One acknowledges a batch of purchases. The other delivers the
 * ProductDetails for one product id to a handler, taken first from the subs or inapp cache held by
 * BillingLifecycle and otherwise from an asynchronous Play Billing query.
 */
package dravirio.soc.src

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

fun BillingClient.acknowledgePurchases(purchases: List<Purchase>?) {
    purchases?.forEach { purchase ->
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The result callback is empty, so the outcome of each acknowledgement is never observed;
        // a null list does nothing.
        acknowledgePurchase(acknowledgePurchaseParams) {}
    }
}

fun BillingClient.queryProductDetails(
    productId: String,
    handler: (ProductDetails) -> Unit,
    useCache: Boolean = true
) {
    val isInAppProduct = BillingLifecycle.requireInstance().isInAppProduct(productId)
    val productType = if (isInAppProduct) "inapp" else "subs"

    // With useCache true, a cached entry is handed to the handler synchronously and the method
    // returns, so no query is sent.
    if (useCache) {
        val cachedMap = if (productType == "subs")
            BillingLifecycle.requireInstance().subsProductDetails?.value
        else
            BillingLifecycle.requireInstance().inappProductDetails?.value

        var found = false
        cachedMap?.get(productId)?.let {
            handler(it)
            found = true
        }
        if (found) return
    }

    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
    )

    val params = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()

    queryProductDetailsAsync(params) { billingResult, productDetailsList ->
        // response code 0 means success
        if (billingResult.responseCode == 0 && productDetailsList.isNotEmpty()) {
            // The handler runs at most once, on the billing callback. It does not run if the query
            // fails, returns nothing or lacks this id.
            for (productDetails in productDetailsList) {
                if (productDetails.productId == productId) {
                    handler(productDetails)
                    break
                }
            }
        }
    }
}
