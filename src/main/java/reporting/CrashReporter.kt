package reporting

import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctions
import dravirio.soc.src.models.TokenProductData

/**
 * Reports billing events into Crashlytics' log: purchases, purchase tokens and server messages.
 */
object CrashReporter {

    /** No callable of the backend takes billing reports, so the functions are not kept. */
    fun setServerFunctions(functions: FirebaseFunctions) {}

    fun logPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            FirebaseCrashlytics.getInstance().log(
                "Purchase ${purchase.products} state ${purchase.purchaseState} renewing ${purchase.isAutoRenewing}"
            )
        }
    }

    fun sendTokenProducts(list: List<TokenProductData>) {
        for (token in list) {
            FirebaseCrashlytics.getInstance().log("Token ${token.productId} renewing ${token.isRenewing}")
        }
    }

    fun logRemoteMessage(message: String) {
        FirebaseCrashlytics.getInstance().log("Remote message: $message")
    }
}
