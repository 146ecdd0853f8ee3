package reporting

import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctions
import dravirio.soc.src.models.TokenProductData

/**
 * Reports billing events: purchases and server messages into Crashlytics' log, purchase tokens to
 * the server through the functions that BillingLifecycle hands over.
 */
object CrashReporter {

    private var serverFunctions: FirebaseFunctions? = null

    fun setServerFunctions(functions: FirebaseFunctions) {
        serverFunctions = functions
    }

    fun logPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            FirebaseCrashlytics.getInstance().log(
                "Purchase ${purchase.products} state ${purchase.purchaseState} renewing ${purchase.isAutoRenewing}"
            )
        }
    }

    /** A failed send is only logged; the tokens are sent again with the next report. */
    fun sendTokenProducts(list: List<TokenProductData>) {
        val tokens = list.map { mapOf("purchaseToken" to it.purchaseToken, "productId" to it.productId, "isRenewing" to it.isRenewing) }
        serverFunctions?.getHttpsCallable("subs-tokenProducts")?.call(mapOf("tokens" to tokens))
            ?.addOnFailureListener { FirebaseCrashlytics.getInstance().log("Token products not sent: ${it.message}") }
    }

    fun logRemoteMessage(message: String) {
        FirebaseCrashlytics.getInstance().log("Remote message: $message")
    }
}
