/*
 * Wraps the Google Play Billing client in a single process-wide instance that keeps owned
 * purchases and product details in LiveData and mirrors them into PurchaseRepository. initialize
 * builds the instance, whose constructor starts the billing connection, then seeds the caches from
 * the repository. A successful connection queries product details and owned purchases. Purchase
 * results take two paths, each posted to the main looper: postResetPurchases rewrites repository
 * records, and dispatchPurchases merges into the LiveData list and acknowledges. Because setValue
 * runs on the calling thread during setup, initialize must run on the main thread before
 * requireInstance or any getter is used.
 */
package dravirio.soc.src

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.Glide
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.GsonBuilder

import dravirio.soc.src.buypage.BuyDialogFragment
import dravirio.soc.src.buypage.GPProDialogInfoContainer
import dravirio.soc.src.buypage.ProDialogFragment
import dravirio.soc.src.models.TokenProductData
import dravirio.soc.src.util.GPUtil

import org.checkerframework.checker.lock.qual.CT.Fldbafp

import reporting.CrashReporter
import repository.PurchaseRepository

/**
 * Implements both billing callbacks itself, so the same object is passed to setListener and to
 * every startConnection call.
 */
class BillingLifecycle private constructor(
    val contextProvider: () -> Context,
    private var subSkus: List<String>,
    private var productSkus: List<String>,
    private val serverFunctions: FirebaseFunctions,
    val deviceId: String,
    val listener: SocController,
    val delayMs: Long,
    val reconnectDelayMs: Long,
    val timeoutMs: Long,
    val retryIntervalMs: Int
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built once in init with pending one-time purchases enabled. All queries, flows and
     * reconnects go through this client.
     */
    private val billingClient: BillingClient
    /**
     * Starts at 1 and is never reset here, so retryConnection allows three reconnects in total
     * over the object's life: the count goes 1→2, 2→3, 3→4, and then 4 exceeds maxRetries.
     */
    private var retryCount = 1

    /**
     * Maps product id to details. handleSubsProductDetails adds to the same map object and posts
     * it again, so entries are added or replaced but never removed.
     */
    val subsProductDetails = MutableLiveData<MutableMap<String, ProductDetails>>()
    val inappProductDetails = MutableLiveData<MutableMap<String, ProductDetails>>()

    /**
     * Merged list of owned purchases from every source. It is written only on the main thread, or
     * through postValue as a fallback.
     */
    private var purchases = MutableLiveData<List<Purchase>>()
    private var loadingState = MutableLiveData<Boolean>()
    /**
     * Readable from outside but written only here. It is set to true during setup and again after
     * every merge in applyPurchases.
     */
    var purchasesReady = MutableLiveData<Boolean>()
        private set

    /**
     * Becomes true after the first resetPurchases. From then on the token getters stop adding
     * repository records saved since the last check time.
     */
    private var purchasesSynced = false
    private val maxRetries = 3  // Set to 3 retries before falling back

    companion object {
        private lateinit var instance: BillingLifecycle
        private val gson = GsonBuilder()
            .excludeFieldsWithModifiers(8)
            .setDateFormat(0,
                0
            )
            .disableHtmlEscaping()
            .create()

        /**
         * Glide downloads only URLs that have no bundled drawable of the derived name. For
         * example, a URL ending in "x/img.banner/pic" yields "banner", and the download is skipped
         * if drawable "banner" exists. A getIdentifier result of 0 means no such drawable.
         */
        fun preloadImages(urls: List<String>, context: Context) {
            for (imageUrl in urls) {
                val fileName = imageUrl.substringBeforeLast("/").substringAfterLast(".")

                val resId = context.resources.getIdentifier(
                    fileName, "drawable", context.packageName
                )
                if (resId == 0) {
                    Glide
                        .with(context)
                        .downloadOnly()
                        .load(imageUrl)
                        .submit()
                }
            }
        }

        /**
         * Only the first call creates the instance. Later calls return it unchanged and ignore all
         * their arguments, including a different listener or SKU list.
         */
        fun initialize(
            contextProvider: () -> Context,
            subSkus: List<String>,
            productSkus: List<String>,
            serverFunctions: FirebaseFunctions,
            deviceId: String,
            listener: SocController,
            delayMs: Long,
            reconnectDelayMs: Long,
            timeoutMs: Long,
            retryIntervalMs: Int
        ): BillingLifecycle {
            if (!::instance.isInitialized) {
                instance = BillingLifecycle(
                    contextProvider,
                    subSkus,
                    productSkus,
                    serverFunctions,
                    deviceId,
                    listener,
                    delayMs,
                    reconnectDelayMs,
                    timeoutMs,
                    retryIntervalMs
                )

                // Runs after the constructor has already started the connection. Its synchronous
                // setValue calls tie this call to the main thread.
                instance.refreshBillingData()
            }

            return instance
        }

        /**
        This method is used to require instance
         */
        fun requireInstance(): BillingLifecycle {
            // Fails fast when initialize has never run, instead of returning an uninitialised
            // lateinit value.
            if (!::instance.isInitialized) {
                throw IllegalStateException("GP Client is not initialized")
            }

            return instance
        }

        fun loadImage(with: Context, imageURL: String?, imageView: ImageView, drawableID: Int) {
            // A null or blank URL becomes "_", so Glide always receives a non-null string and the
            // given drawable acts as the placeholder.
            val originalImageURL = if (imageURL.isNullOrBlank()) "_" else imageURL
            Glide
                .with(with)
                .load(originalImageURL)
                .placeholder(ContextCompat.getDrawable(with, drawableID))
                .into(imageView)
        }
    }

    init {
        billingClient = BillingClient.newBuilder(contextProvider.invoke())
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            ).setListener(this).build()

        // A freshly built client is not ready, so this starts the first connection. The outcome
        // arrives in onBillingSetupFinished or onBillingServiceDisconnected.
        if (!billingClient.isReady) {
            Log.d("BillingLifecycle","BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * The purchase query is asynchronous, so even when it is started here this call returns the
     * current list, or an empty list when the value is null.
     */
    fun currentPurchases(): List<Purchase> {
        if (purchases.value == null) {
            queryExistingPurchases()
        }

        return purchases.value ?: listOf()
    }

    /**
     * Billing callbacks may arrive off the main thread. Posting to the main looper lets
     * applyPurchases use setValue and keeps its order relative to postResetPurchases posts.
     */
    private fun dispatchPurchases(error: List<Purchase>?) {
        Log.d("BillingLifecycle","Handling ${error?.size} purchase(s)")
        val handler = Handler(contextProvider.invoke().mainLooper)
        handler.post {
            applyPurchases(error)
        }
    }

    private fun applyPurchases(newPurchases: List<Purchase>?) {
        if (newPurchases != null) {
            CrashReporter.logPurchases(newPurchases)
        }

        // Merges by purchase token. New purchases come first, then old ones whose token is absent
        // from the new list. For example, old [A,B] and new [B',C], where B' shares B's token,
        // give [B',C,A]. Purchases are therefore never dropped by a merge, and the subs and inapp
        // results accumulate side by side.
        val oldPurchases = purchases.value ?: listOf()
        val result = newPurchases ?: listOf()

        val mergedPurchases = mutableListOf<Purchase>().apply {
            addAll(result)
        }

        // Keep earlier purchases whose token is not in the new list
        val diff = oldPurchases.filter { t ->
            result.map { p -> p.purchaseToken }.contains(t.purchaseToken).not()
        }

        mergedPurchases.addAll(diff)

        // setValue throws when called off the main thread. postValue is the fallback that delivers
        // the same list later.
        try {
            purchases.value = mergedPurchases
        } catch (e: Exception) {
            purchases.postValue(mergedPurchases)
        }

        purchasesReady.postValue(true)

        // Called after the list is updated, so the listener reads the merged purchases.
        listener.restorePurchases()

        // Only the purchases from this batch are handed on for acknowledgement, not the retained
        // older ones.
        billingClient.acknowledgePurchases(result)
    }

    /**
     * Called by initialize() after the instance is created.
     */
    private fun refreshBillingData() {
        // The repository must be initialised before any getInstance call, including those in the
        // posted reset and merge handlers.
        PurchaseRepository.init(contextProvider.invoke())
        // Seeding an empty list means purchases.value is no longer null after setup.
        purchases.value = listOf()
        purchasesReady.value = true

        // Cached details from the repository fill the LiveData before any network query answers.
        // The in-app lookup passes an extra true flag.
        subsProductDetails.value = PurchaseRepository.getInstance().getProductDetails(subSkus)
        inappProductDetails.value = PurchaseRepository.getInstance().getProductDetails(productSkus, true)

        CrashReporter.setServerFunctions(serverFunctions)
    }

    /**
     * Launching the billing flow.
     *
     * @param activity is the activity to use to launch the billing flow.
     */
    private fun startBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val offerToken = productDetails.selectOfferToken()
        val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // The offer token is set only when non-blank. Otherwise the product parameters carry the
        // product details alone.
        if (!offerToken.isNullOrBlank()) {
            productParamsBuilder.setOfferToken(offerToken)
        }

        productDetailsParamsList.add(productParamsBuilder.build())

        val billingParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)

        val productType = productDetails.productId
        // Upgrade the subscription if exists
        if (isSubscriptionSku(productType)) {
            // Specify existing sub if needed.
            val oldPurchaseToken = getTokenProducts().filter { !it.isRenewing }.firstOrNull()?.purchaseToken

            oldPurchaseToken?.let {
                val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setSubscriptionReplacementMode(5)
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build()

                billingParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams)
            }
        }

        val billingParams = billingParamsBuilder.build()

        Log.d("BillingLifecycle","Launching billing flow with planId: ${productType}")

        // Readiness is only logged here. The flow is launched either way, and its response code
        // goes only to the log.
        if (!billingClient.isReady) {
            Log.d("BillingLifecycle","BillingClient is not ready to start billing flow")
        }

        val billingResult = billingClient.launchBillingFlow(activity, billingParams)
        Log.d("BillingLifecycle","Launch Billing Flow Response Code: ${billingResult.responseCode}")
    }

    private fun postResetPurchases(
        newPurchases: List<Purchase>,
        newProductIds: List<String>
    ) {
        // The argument order is swapped on the way to resetPurchases, which takes the id list
        // first.
        val handler = Handler(contextProvider.invoke().mainLooper)
        handler.post {
            resetPurchases(newProductIds, newPurchases)
        }
    }

    private fun resetPurchases(skusList: List<String>, purchasesList: List<Purchase>) {
        // Set before the repository work, so later token getter calls skip the
        // repository-since-last-check merge.
        purchasesSynced = true

        val repository = PurchaseRepository.getInstance()
        // Clears records for every listed id first. Ids that have no current purchase therefore
        // end up with no saved purchase.
        repository.resetProducts(skusList)

        for (purchase in purchasesList) {
            // A purchase with no product ids is skipped entirely, including the last-check-time
            // update for its token.
            if (purchase.products.isNotEmpty()) {
                // Each product id of a multi-product purchase is saved under the same token with
                // the same auto-renew flag.
                purchase.products.forEach { productID ->
                    repository
                        .savePurchase(
                            purchase.purchaseToken,
                            productID,
                            purchase.isAutoRenewing
                        )
                }

                repository.updateLastCheckTime(
                    purchase.purchaseToken,
                    listener.getLastCheckTime()
                )
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("BillingLifecycle","onBillingSetupFinished: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            // Details are requested before purchases. Both calls are asynchronous, so their
            // results may come back in either order.
            BillingClient.BillingResponseCode.OK -> {
                queryAllProductDetails()
                queryExistingPurchases()
            }
            else -> {
                Log.d("BillingLifecycle","Connection ${billingResult.responseCode} ${deviceId} ${billingResult.debugMessage}")

                // Any non-OK setup result spends one retry. onBillingError is reported only once
                // retries are exhausted.
                if (!retryConnection()) {
                    listener.onBillingError(Exception("Connection ${billingResult.responseCode} ${deviceId} ${billingResult.debugMessage}"))
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("BillingLifecycle","onBillingServiceDisconnected")
        // Disconnects share the same retry budget as failed setups.
        if (!retryConnection()) {
            listener.onBillingError(Exception("Disconnected"))
        }
    }

    private fun retryConnection(): Boolean {
        // Restart the connection by calling startConnection() again,
        // as long as retryCount has not passed maxRetries.

        if (retryCount <= maxRetries) {
            retryCount++
            billingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Called when there is new purchase information you should process.
     *
     * @param billingResult contains the response code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, newPurchases: List<Purchase>?) {
        Log.d("BillingLifecycle","onPurchasesUpdated, response code: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchases = newPurchases ?: listOf()
                // Reset ids here come only from the purchased products, unlike the query handlers,
                // which also include the configured SKU lists. A null list gives an empty reset
                // and a null dispatch; applyPurchases treats null as empty and keeps the old
                // purchases.
                val productIds = newPurchases?.map { p -> p.products }?.flatten() ?: listOf()

                // The reset is posted before the dispatch on the same main looper, so the
                // repository is rewritten before applyPurchases runs.
                postResetPurchases(purchases, productIds)

                dispatchPurchases(newPurchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d("BillingLifecycle","User canceled the purchase")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("BillingLifecycle","The user already owns this item")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.d("BillingLifecycle","Developer error means that Google Play does not recognize the" +
                        " configuration. If you are just getting started, make sure you have" +
                        " configured the application correctly in the Google Play Console." +
                        " The SKU product ID must match and the APK you are using must be" +
                        " signed with release keys."
                )
            }
            else -> {
                Log.d("BillingLifecycle","See error code in BillingClient.BillingResponse: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    fun queryExistingPurchases(callback: ((String) -> Unit)? = null) {
        if (!billingClient.isReady) {
            Log.d("BillingLifecycle","BillingClient is not ready to query for existing purchases")
            callback?.invoke("subs")
            callback?.invoke("inapp")
            return
        }

        // Query for existing subscription products that have been purchased.
        billingClient
            .queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType("subs")
                    .build()
            ) { result, purchaseList ->
                handleSubsPurchases(callback, result, purchaseList)
            }

        // Query for existing non-subscription products that have been purchased.
        billingClient
            .queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType("inapp")
                    .build()
            ) { result, purchaseList ->
                handleInAppPurchases(callback, result, purchaseList)
            }
    }

    fun addSubSkus(subSkus: List<String>) {
        // mutableSetOf keeps insertion order and drops duplicates. For example, [a,b] plus [b,c]
        // gives [a,b,c].
        val setList = mutableSetOf<String>()
        setList.addAll(this.subSkus)
        setList.addAll(subSkus)

        this.subSkus = setList.toList()

        // Re-queries both subscription and in-app details, not only the added ids.
        queryAllProductDetails()
    }

    private fun handleSubsPurchases(callback: ((String) -> Unit)?, result: BillingResult, purchaseList: List<Purchase>) {
        // Purchases are dispatched even when the response is not OK. Only an OK result resets the
        // repository, for every subscription id, so one the answer no longer holds (expired) goes.
        dispatchPurchases(purchaseList)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d("BillingLifecycle","Purchases ${result.responseCode} $deviceId ${result.debugMessage}")
            // Only a subscription query failure is reported to the listener. The in-app handler
            // below only logs.
            listener.onBillingError(Exception("${result.responseCode} $deviceId ${result.debugMessage}"))
        } else {
            // May contain duplicates, such as a configured SKU that is also purchased. Resetting
            // an id twice before the saves has no extra effect on the result.
            val productIds = subSkus + purchaseList.map { p -> p.products }.flatten()

            postResetPurchases(purchaseList, productIds)
        }

        callback?.invoke("subs")
    }

    private fun handleInAppPurchases(callback: ((String) -> Unit)?, result: BillingResult, purchaseList: List<Purchase>) {
        dispatchPurchases(purchaseList)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d("BillingLifecycle","Purchases2 ${result.responseCode} $deviceId ${result.debugMessage}")
        } else {
            // Includes every configured in-app SKU, so an owned item missing from purchaseList has
            // its record cleared.
            val productIds = productSkus + purchaseList.map { p -> p.products }.flatten()

            postResetPurchases(purchaseList, productIds)
        }

        callback?.invoke("inapp")
    }

    /**
     * Sends two independent asynchronous queries. Each result is merged into its own LiveData map
     * by its own handler.
     */
    private fun queryAllProductDetails() {
        val subParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                subSkus.map { skuID ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuID)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
            )
            .build()

        billingClient
            .queryProductDetailsAsync(subParams) { result, productDetailsList ->
                handleSubsProductDetails(result, productDetailsList)
            }

        val inAppParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productSkus.map { skuID ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                }
            )
            .build()

        billingClient
            .queryProductDetailsAsync(inAppParams) { result, productDetailsList ->
                handleInAppProductDetails(result, productDetailsList)
            }
    }

    private fun handleSubsProductDetails(result: BillingResult, productDetailsList: List<ProductDetails>) {
        // An OK result with an empty list changes nothing and reports nothing.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            val productDetails = subsProductDetails.value ?: mutableMapOf()

            for (productDetail in productDetailsList) {
                productDetails[productDetail.productId] = productDetail
            }

            // The whole merged map, not just this batch, is written to the repository.
            PurchaseRepository.getInstance().saveProductDetails(productDetails)
            subsProductDetails.postValue(productDetails)
        } else if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            val message = "Products ${result.responseCode} $deviceId ${result.debugMessage}"
            Log.d(Fldbafp.RgdZDbnqFXZGTPF, message)

            // A failure with code -1 is logged but not passed to onBillingError. All other failure
            // codes are reported.
            if (result.responseCode != -1) {
                listener.onBillingError(Exception("${result.responseCode} $deviceId ${result.debugMessage}"))
            }
        }
    }

    private fun handleInAppProductDetails(result: BillingResult, productDetailsList: List<ProductDetails>) {
        // Same merge as the subscription handler, but failures are only logged.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            val productDetails = inappProductDetails.value ?: mutableMapOf()

            for (productDetail in productDetailsList) {
                productDetails[productDetail.productId] = productDetail
            }

            PurchaseRepository.getInstance().saveProductDetails(productDetails)
            inappProductDetails.postValue(productDetails)
        } else if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d("BillingLifecycle","Products ${result.responseCode} $deviceId ${result.debugMessage}")
        }
    }

    fun sendTokenProducts(list: List<TokenProductData>) {
        CrashReporter.sendTokenProducts(list)
    }

    fun logRemoteMessage(remoteMessage: String) {
        CrashReporter.logRemoteMessage(remoteMessage)
    }

    fun getTokenProducts(): List<TokenProductData> {
        // Two modes. When a subscription is active and the filter is enabled, only purchases whose
        // token the repository tracks are returned. Otherwise, valid tokens are deduplicated and
        // merged with repository records.
        return if (listener.isSubscriptionActive() && !GPUtil.isFilterDisabled()) {
            getFilteredTokenProducts()
        } else {
            val allPurchases = currentPurchases()
            val retTokens = mutableSetOf<String>()
            val retList = mutableListOf<TokenProductData>()

            for (purchase in allPurchases) {
                // Each token is kept once and only if the repository accepts it. The first product
                // id stands for the purchase, or "" when it has none.
                val isItem = PurchaseRepository.getInstance().isValidToken(purchase.purchaseToken)
                val isRegistered = retTokens.contains(purchase.purchaseToken)

                if (isItem && !isRegistered && PurchaseRepository.getInstance().isValidToken(purchase.purchaseToken)) {
                    retTokens.add(purchase.purchaseToken)
                    retList.add(
                        TokenProductData(
                            purchase.purchaseToken,
                            purchase.products.firstOrNull() ?: "",
                            purchase.isAutoRenewing
                        )
                    )
                }
            }

            // Before the first reset, repository records saved since the listener's last check
            // time are appended. These can cover purchases the client has not returned yet, and
            // they need to be valid and not already listed.
            if (!purchasesSynced) {
                val purchasesAfterUpdate = PurchaseRepository.getInstance().getTokenProductsSince(listener.getLastCheckTime())

                for (purchase in purchasesAfterUpdate) {
                    val item = PurchaseRepository.getInstance().isValidToken(purchase.purchaseToken)

                    if (!retTokens.contains(purchase.purchaseToken) && item) {
                        retTokens.add(purchase.purchaseToken)
                        retList.add(purchase)
                    }
                }
            }

            retList
        }
    }

    /**
     * Same merge as getTokenProducts, but with no validity or tracking check, so every current
     * purchase token appears once.
     */
    fun getAllTokenProducts(): List<TokenProductData> {
        val allPurchases = currentPurchases()
        val retTokens = mutableSetOf<String>()
        val retList = mutableListOf<TokenProductData>()

        allPurchases.map { purchase ->
            TokenProductData(purchase.purchaseToken, purchase.products.firstOrNull() ?: "", purchase.isAutoRenewing)
        }.forEach { purchase ->
            if (retTokens.contains(purchase.purchaseToken).not()) {
                retTokens.add(purchase.purchaseToken)

                retList.add(purchase)
            }
        }

        if (!purchasesSynced) {
            val purchasesAfterUpdate = PurchaseRepository.getInstance().getTokenProductsSince(listener.getLastCheckTime())

            for (purchase in purchasesAfterUpdate) {
                if (!retTokens.contains(purchase.purchaseToken)) {
                    retTokens.add(purchase.purchaseToken)
                    retList.add(purchase)
                }
            }
        }

        return retList
    }

    private fun getFilteredTokenProducts(): List<TokenProductData> {
        // Purchases may repeat a token here, since this path does not deduplicate.
        return currentPurchases()
            .filter { purchase ->
                PurchaseRepository.getInstance().isTrackedToken(purchase.purchaseToken)
            }.map { purchase ->
                TokenProductData(purchase.purchaseToken, purchase.products.firstOrNull() ?: "", purchase.isAutoRenewing)
            }
    }

    fun isSubscriptionSku(productId: String): Boolean {
        return productId == listener.getCountryCode() && productId.isNotBlank()
    }

    /**
     * Checks only the configured in-app SKU list, not the products returned by queries.
     */
    fun isInAppProduct(productId: String): Boolean {
        return productSkus.contains(productId)
    }

    fun isOfferNotOwned(): Boolean {
        val (price, currencyCode) = listener.getPriceAndCurrency()

        val filteredProducts = subsProductDetails.value
            ?.filterValues { value -> value.productId == price }
            ?.values?.toList() ?: listOf()

        return filteredProducts
            .firstOrNull { details ->
                details.subscriptionOfferDetails?.any { pricing ->
                    pricing.offerTags.contains(currencyCode)
                } == true
            } == null && filteredProducts.isNotEmpty()
    }

    /**
     * Returns true when a cached subscription whose productId equals listener.getOfferToken() has
     * any offer tagged "freetrial". It is false when the details cache is null or empty.
     */
    fun hasFreeTrialOffer(): Boolean {
        val hasOffers = subsProductDetails.value?.filterValues { value ->
            value
                .subscriptionOfferDetails
                .let {
                    listener.getOfferToken() == value.productId && it?.any { offer ->
                        offer
                            .offerTags
                            .contains("freetrial")
                    } == true
                }
        }?.isNotEmpty() == true

        return hasOffers
    }

    fun hasPremiumAccess(): Boolean {
        return PurchaseRepository.getInstance().hasPremiumAccess()
    }

    fun purchaseProduct(activity: Activity, productId: String) {
        // When the lookup yields null, nothing happens and no error is reported to the caller.
        billingClient.queryProductDetails(
            productId,
            { productDetails ->
                if (productDetails != null) {
                    startBillingFlow(activity, productDetails)
                }
            },
            false)
    }

    fun showProDialog(
        activity: AppCompatActivity,
        content: GPProDialogInfoContainer,
        from: String,
        dismissListener: DialogInterface.OnDismissListener?,
    ): ProDialogFragment {
        // The details query is asynchronous, so the dialog below is still built from whatever is
        // cached at this moment.
        if (subsProductDetails.value == null || subsProductDetails.value?.isEmpty() == true) {
            queryAllProductDetails()
        }

        // With a free trial available, items whose isForFreeTrial is 2 are removed; without one,
        // items with 1 are removed. Any other value is kept in both cases.
        val modContent = if (hasFreeTrialOffer()) {
            val mod = content.list.filter { it.isForFreeTrial != 2 }
            GPProDialogInfoContainer(mod)
        } else {
            val mod = content.list.filter { it.isForFreeTrial != 1 }
            GPProDialogInfoContainer(mod)
        }

        val fragment = ProDialogFragment.newInstance(modContent, from)
        fragment.show(activity)
        if (dismissListener != null) {
            // The dismiss listener is attached only after show, and only when one is given.
            fragment.setDismissListener(dismissListener)
        }

        return fragment
    }

    fun showBuyDialog(
        activity: AppCompatActivity,
        from: String,
        sku: String,
        offerId: String,
        currentSubEndTime: Long,
        basePlanId: String?,
        dismissListener: DialogInterface.OnDismissListener?,
    ): BuyDialogFragment {
        // As in showProDialog, the query only refreshes the cache for later use. The dialog is
        // created immediately with the arguments passed in.
        if (subsProductDetails.value == null || subsProductDetails.value?.isEmpty() == true) {
            queryAllProductDetails()
        }

        val fragment = BuyDialogFragment.newInstance(from, sku, offerId, currentSubEndTime, basePlanId)
        fragment.show(activity)
        if (dismissListener != null) {
            fragment.setDismissListener(dismissListener)
        }

        return fragment
    }
}
