package dravirio.soc.src

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2

/**
 * A null list does nothing; each purchase is acknowledged separately and its result is not
 * observed.
 */
fun a_2.acknowledgePurchases(purchases: List<Purchase>?) {
    purchases?.forEach { purchase ->
        val acknowledgePurchaseParams = f2.a_2.b().b(purchase.c()).a()
        a(acknowledgePurchaseParams) {}
    }
}

fun a_2.queryProductDetails(
    productId: String,
    handler: (f_2) -> Unit,
    useCache: Boolean = true
) {
    val isInAppProduct = BillingLifecycle.requireInstance().isInAppProduct(productId)
    val productType = if (isInAppProduct) "inapp" else "subs"

    // A cache hit calls handler synchronously and skips the query.
    if (useCache) {
        val cachedMap = if (productType == "subs")
            BillingLifecycle.requireInstance().subsProductDetails?.e()
        else
            BillingLifecycle.requireInstance().inappProductDetails?.e()

        var found = false
        cachedMap?.get(productId)?.let {
            handler(it)
            found = true
        }
        if (found) return
    }

    val productList = listOf(
        g_2.b_2.a()
            .b(productId)
            .c(productType)
            .a()
    )

    val params = g_2.a()
        .b(productList)
        .a()

    // Handler runs at most once, only for the matching product; on failure or no match it is never
    // called.
    e(params) { billingResult, productDetailsList ->
        // response code 0 means success
        if (billingResult.b() == 0 && productDetailsList.isNotEmpty()) {
            for (productDetails in productDetailsList) {
                if (productDetails.b() == productId) {
                    handler(productDetails)
                    break
                }
            }
        }
    }
}
