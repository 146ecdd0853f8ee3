package repository

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import dravirio.soc.src.models.TokenProductData
import lanrozo.app.util.GeneralKTUtil

/**
 * The purchases Play billing last reported, kept in shared preferences so Pro access is known at
 * start before billing answers, and the product details of this run. BillingLifecycle resets the
 * products of each answer and saves the purchases in it, so a purchase the store no longer reports
 * (expired, refunded) is dropped and remembered as lapsed.
 */
class PurchaseRepository private constructor(context: Context) {

    private data class PurchaseRecord(val productId: String, val autoRenewing: Boolean, val lastCheckTime: Long = 0L)

    private data class Store(
        val purchases: MutableMap<String, PurchaseRecord> = mutableMapOf(),
        val lapsedTokens: MutableSet<String> = mutableSetOf()
    )

    private val prefs = context.getSharedPreferences("purchase_repository", Context.MODE_PRIVATE)
    private val store: Store = runCatching {
        GeneralKTUtil.gson.fromJson(prefs.getString("store", null), Store::class.java)
    }.getOrNull() ?: Store()
    private val productDetails = mutableMapOf<String, ProductDetails>()

    companion object {
        private var instance: PurchaseRepository? = null

        /** Only the first call's context is used. */
        fun init(context: Context) {
            if (instance == null) {
                instance = PurchaseRepository(context.applicationContext)
            }
        }

        fun getInstance(): PurchaseRepository =
            instance ?: throw IllegalStateException("PurchaseRepository is not initialized")
    }

    private fun persist() {
        prefs.edit().putString("store", GeneralKTUtil.gson.toJson(store)).apply()
    }

    /** The details of this run for the given ids, of one-time products when inApp is true. */
    @Synchronized
    fun getProductDetails(skus: List<String>, inApp: Boolean = false): MutableMap<String, ProductDetails> =
        productDetails.filter { (id, details) ->
            id in skus && (details.productType == BillingClient.ProductType.INAPP) == inApp
        }.toMutableMap()

    @Synchronized
    fun saveProductDetails(details: Map<String, ProductDetails>) {
        productDetails.putAll(details)
    }

    /** Drops the saved purchases of these products; the ones still owned are saved again after. */
    @Synchronized
    fun resetProducts(productIds: List<String>) {
        val dropped = store.purchases.filterValues { it.productId in productIds }.keys
        store.lapsedTokens.addAll(dropped)
        store.purchases.keys.removeAll(dropped)
        persist()
    }

    @Synchronized
    fun savePurchase(token: String, productId: String, autoRenewing: Boolean) {
        store.purchases[token] = PurchaseRecord(productId, autoRenewing, store.purchases[token]?.lastCheckTime ?: 0L)
        store.lapsedTokens.remove(token)
        persist()
    }

    @Synchronized
    fun updateLastCheckTime(token: String, time: Long) {
        val record = store.purchases[token] ?: return
        store.purchases[token] = record.copy(lastCheckTime = time)
        persist()
    }

    /** True for a purchase the store reported in its last answer. */
    @Synchronized
    fun isValidToken(token: String): Boolean = store.purchases.containsKey(token)

    /** True for a reported purchase whose check time was recorded. */
    @Synchronized
    fun isTrackedToken(token: String): Boolean = (store.purchases[token]?.lastCheckTime ?: 0L) > 0L

    @Synchronized
    fun getTokenProductsSince(time: Long): List<TokenProductData> =
        store.purchases.filterValues { it.lastCheckTime >= time }
            .map { (token, record) -> TokenProductData(token, record.productId, record.autoRenewing) }

    @Synchronized
    fun hasPremiumAccess(): Boolean = store.purchases.isNotEmpty()

    /** True when a purchase was owned before and none is now. */
    @Synchronized
    fun hasLapsedPurchase(): Boolean = store.purchases.isEmpty() && store.lapsedTokens.isNotEmpty()
}
