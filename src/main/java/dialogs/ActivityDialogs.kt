/*
 * Answers Pro questions from BillingLifecycle's purchases and product details, read through
 * App.app.gpClient on every call, and opens the paywall or buy dialog. Both dialog paths store the
 * dialog in shownDialog, so isShowingOver blocks a second one over the same activity and
 * onActivityStop can close it. BillingLifecycle drives the rest through the SocController methods;
 * restorePurchases logs purchases, starts the intro countdown and marks the app ready. The
 * billing_check preferences keep the check stamp and the countdown flag across runs.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dravirio.soc.src.SocController
import dravirio.soc.src.buypage.GPProDialogContentModel
import dravirio.soc.src.buypage.GPProDialogInfoContainer
import dravirio.soc.src.IsoDuration
import dravirio.soc.src.PeriodUnit
import dravirio.soc.src.getPaidPricingPhase
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.SubsEventData
import dravirio.soc.src.util.GPUtil
import lanrozo.app.App
import lanrozo.app.billing.InAppSKUConstants
import lanrozo.app.callables.CallableServices
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.AlarmScheduler
import lanrozo.app.util.AnalyticsLogger
import lanrozo.app.util.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quanovel.app.CheckEventLoggedProvider
import repository.PurchaseRepository

/**
 * The app's Pro state and paywall: whether the user has Pro, the win-back and introductory offers
 * the store answers for them, and the paywall and buy dialogs the screens open. It is also the
 * SocController that BillingLifecycle reports to, and tells SocAppAnalytics whether a purchase was
 * already logged on the server.
 */
object ActivityDialogs : SocController, CheckEventLoggedProvider {

    /** The paywall or buy dialog on screen, which onActivityStop dismisses. */
    private var shownDialog: DialogFragment? = null
    private var subscriptionId = ""
    /**
     * Taken once, when this object first initializes, so every purchases check in one process
     * records the same time.
     */
    private val processStartTime = System.currentTimeMillis()
    /**
     * The running countdown; startIntroCountdown checks isActive so that two never count down at
     * once.
     */
    private var introCountdown: Job? = null

    private val gpClient get() = App.app.gpClient

    fun isPremium(): Boolean = gpClient.hasPremiumAccess()

    /** The user's state as analytics reports it. */
    val currentState: String
        get() = when {
            // Order decides overlaps: a Pro user who also holds a cancelled subscription reports
            // "pro", not "winback".
            isPremium() -> "pro"
            isWinbackEligible() -> "winback"
            else -> "free"
        }

    /** True when the user owns a subscription that no longer renews. */
    fun isCancelled(): Boolean =
        gpClient.getTokenProducts().any { !it.isRenewing && !gpClient.isInAppProduct(it.productId) }

    /** True for a cancelled subscription or a purchase that lapsed with none owned now. */
    fun isWinbackEligible(): Boolean = isCancelled() || PurchaseRepository.getInstance().hasLapsedPurchase()

    /** The days the win-back offer's first phase lasts, 0 while the store answers no such offer. */
    fun winbackDays(): Int {
        // Looks up the win-back product's offer that carries the win-back offer tag. No details
        // loaded, no such product or no tagged offer all give 0.
        val offer = gpClient.subsProductDetails.value?.get(InAppSKUConstants.getWinBackSku2())?.subscriptionOfferDetails
            ?.find { InAppSKUConstants.getWinBackOffer() in it.offerTags } ?: return 0
        val period = IsoDuration(offer.pricingPhases.pricingPhaseList.first().billingPeriod)
        // Months and years count as 30 and 365 days: a period IsoDuration reads as 3 months gives
        // 3 × 30 = 90, and two weeks gives 14.
        return period.amount * when (period.unit) {
            PeriodUnit.YEAR -> 365
            PeriodUnit.MONTH -> 30
            PeriodUnit.WEEK -> 7
            PeriodUnit.DAY -> 1
        }
    }

    /** True for a user without Pro whom the store answers the yearly introductory offer. */
    fun isYearlyIntroEligible(): Boolean {
        val (sku, offer) = InAppSKUConstants.getYearlyIntroductoryPair() ?: return false
        // A positive discount shows that the store sent both the tagged offer and a regular plan
        // to compare it to.
        return !isPremium() && offerDiscount(sku, offer) > 0
    }

    /** Percent saved by the offer tagged offerTag of sku against the product's untagged plan. */
    private fun offerDiscount(sku: String?, offerTag: String?): Int {
        // Each missing piece (no details, no tagged offer or no untagged plan) gives 0, which
        // callers read as no offer.
        val offers = gpClient.subsProductDetails.value?.get(sku)?.subscriptionOfferDetails ?: return 0
        val offer = offers.find { offerTag in it.offerTags } ?: return 0
        val regular = offers.find { offerTag !in it.offerTags } ?: return 0
        // Compares the prices of the phases getPaidPricingPhase picks: an offer at 30,000,000
        // micros against a plan at 60,000,000 gives 100 − 50 = 50 percent.
        return GPUtil.roundToInt(
            100.0 - offer.getPaidPricingPhase().priceAmountMicros * 100.0 / regular.getPaidPricingPhase().priceAmountMicros
        )
    }

    /** Shows the paywall for the action `from` unless the user has Pro or one is showing over this activity. */
    fun showPaywall(activity: AppCompatActivity, from: String, onDismiss: DialogInterface.OnDismissListener? = null): Boolean {
        // Returns false whenever nothing is shown, which the prompt helpers below use to run their
        // callback at once.
        if (isPremium() || activity.isFinishing || isShowingOver(activity)) return false
        // Every configured feature becomes one page. A missing local image or animation name
        // becomes an empty string, and a missing scale becomes 1.
        val features = RemoteConfig.ProFeaturesConfig.value.features
        val content = GPProDialogInfoContainer(features.map {
            GPProDialogContentModel(it.title, it.imageUrl, it.localImageName ?: "", it.localLottiName ?: "",
                it.localLottiScale ?: 1f, it.isForFreeTrial, it.actions)
        })
        // The open is logged before the dialog shows and the close from its dismiss callback, both
        // with false for the paywall; openSubscription logs true for the buy dialog.
        AnalyticsLogger.logBuyProOpen(from, false)
        // Stored so that isShowingOver and onActivityStop can find it. It is not cleared on
        // dismiss, so those checks also test isAdded.
        shownDialog = gpClient.showProDialog(activity, content, from) { dialog ->
            AnalyticsLogger.logBuyProClose(from, false, isPremium())
            onDismiss?.onDismiss(dialog)
        }
        return true
    }

    /** The paywall a screen offers when it opens; onDismiss runs once it closes, or at once when none shows. */
    fun showScreenPrompt(activity: AppCompatActivity, from: String, onDismiss: () -> Unit) {
        // Either branch leads to onDismiss: through the paywall's dismiss callback when it shows,
        // and directly when it does not.
        if (!showPaywall(activity, from) { onDismiss() }) onDismiss()
    }

    /** The paywall at the end of a flow: the listener runs when it closes, or at once when none shows. */
    fun showDismissDialog(activity: AppCompatActivity, from: String, listener: DialogInterface.OnDismissListener) {
        // With no dialog there is no DialogInterface, so the listener gets null and must accept
        // it.
        if (!showPaywall(activity, from, listener)) listener.onDismiss(null)
    }

    /**
     * Opens the buy dialog of the yearly introductory offer, or the paywall when showFeatures is
     * set or the store answers no such offer.
     */
    fun openSubscription(activity: AppCompatActivity, from: String, showFeatures: Boolean) {
        val pair = InAppSKUConstants.getYearlyIntroductoryPair()
        // Testing pair for null here lets pair.first and pair.second be used below without further
        // checks.
        if (showFeatures || pair == null || !isYearlyIntroEligible()) {
            showPaywall(activity, from)
            return
        }
        if (activity.isFinishing || isShowingOver(activity)) return
        AnalyticsLogger.logBuyProOpen(from, true)
        shownDialog = gpClient.showBuyDialog(activity, from, pair.first, pair.second, 0L, null) {
            AnalyticsLogger.logBuyProClose(from, true, isPremium())
        }
    }

    /**
     * Compares by identity with the activity the fragment is attached to; a dialog already
     * dismissed is no longer added and blocks nothing.
     */
    private fun isShowingOver(activity: Activity) = shownDialog?.let { it.isAdded && it.activity === activity } == true

    /** Dismisses the paywall or buy dialog shown over a stopping activity. */
    fun onActivityStop(activity: Activity) {
        if (!isShowingOver(activity)) return
        // Allows state loss because a stopping activity may already have saved its state, after
        // which a plain dismiss transaction throws.
        shownDialog?.dismissAllowingStateLoss()
        shownDialog = null
    }

    /** Logs each purchase of the store's answer once as a purchase event. */
    private fun logPurchaseEvents(purchases: List<Purchase>) {
        val analytics = App.app.socAnalytics ?: return
        for (purchase in purchases) {
            // A purchase without an order ID is keyed by its purchase token instead.
            val orderId = purchase.orderId ?: purchase.purchaseToken
            val productId = purchase.products.firstOrNull() ?: continue
            val details = gpClient.subsProductDetails.value?.get(productId) ?: gpClient.inappProductDetails.value?.get(productId)
            val phase = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
            // A one-time price wins over the phase price; with neither, the amount is 0 and the
            // currency is empty.
            val micros = details?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: phase?.priceAmountMicros ?: 0L
            val currency = details?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: phase?.priceCurrencyCode ?: ""
            // Micros become currency units by dividing by a million (4,990,000 → 4.99), passed as
            // both amount arguments. The purchase state maps to 1 for PURCHASED and 0 otherwise.
            analytics.logPurchaseEvent(
                purchase.purchaseTime, orderId, currency, micros / 1_000_000.0, micros / 1_000_000.0,
                productId, details?.title ?: productId, null,
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) 1 else 0,
                isFreeTrial = false, isRenew = false, isNewPurchase = true, isConversion = false,
                itemCategory = details?.productType ?: "", itemVariant = phase?.billingPeriod ?: "", itemBrand = "Pro",
                logItemId = RemoteConfig.FbLogItemIdConfig.value == 1,
                logFirebase = RemoteConfig.LogFirebasePurchasesConfig.value
            )
        }
    }

    /** This install's billing checks: the last purchases check and whether the intro countdown ran. */
    private val billingPrefs get() = App.app.getSharedPreferences("billing_check", Context.MODE_PRIVATE)

    /** The win-back reset: the introductory countdown, which runs once per install, runs again now. */
    fun restartIntroCountdown() {
        // Clearing the flag first lets startIntroCountdown pass its once-per-install check. A
        // countdown still running keeps running, and no second one starts.
        billingPrefs.edit().remove("introCountdownShown").apply()
        startIntroCountdown()
    }

    /**
     * Counts the introductory offer's time down in TagRepository.timestamp (ms left) for a user the
     * store answers the offer, once per install when the config says so.
     */
    fun startIntroCountdown() {
        // Checked before the flag is touched, so an ineligible user or a running countdown leaves
        // the flag unset.
        if (introCountdown?.isActive == true || !isYearlyIntroEligible()) return
        val skus = RemoteConfig.InAppPurchaseSkusConfig.value
        val prefs = billingPrefs
        if (skus.showIntroductoryOnce && prefs.getBoolean("introCountdownShown", false)) return
        // The flag is set even while showIntroductoryOnce is off, so turning that config on later
        // still counts this run.
        prefs.edit().putBoolean("introCountdownShown", true).apply()
        // With no introductory time configured, the end is now: the loop publishes 0 once and
        // stops.
        val endTime = System.currentTimeMillis() + (skus.getIntroductoryTime() ?: 0L)
        // App.app.scope is a MainScope, so the loop and its writes to TagRepository.timestamp run
        // on the main thread.
        introCountdown = App.app.scope.launch {
            do {
                // Clamped at 0, so the last value published is 0 and never negative. With 2,500 ms
                // to go it publishes about 2500, 1500, 500, then 0, and ends.
                val left = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
                TagRepository.timestamp.value = left
                delay(1000L)
            } while (left > 0L)
        }
    }

    /** Asked on the main thread, as the app's other callables are: their inputs read the app's state there. */
    override suspend fun checkEventLogged(transactionId: String): Boolean =
        withContext(Dispatchers.Main) { CallableServices.callAnalyticEventLogged(transactionId) }

    // SocController: how BillingLifecycle reaches the app.

    override fun isSubscriptionActive(): Boolean = isPremium()

    override fun setSubscriptionId(subscriptionId: String) {
        this.subscriptionId = subscriptionId
    }

    override fun getSubscriptionId(): String = subscriptionId

    /** Play reports no trial end, so it is never known here. */
    override fun getTrialEndTime(): Long = 0L

    /**
     * The activity passed must be an AppCompatActivity, since it is cast; the paywall is logged as
     * opened from "controller".
     */
    override fun showPaywall(activity: Activity) {
        showPaywall(activity as AppCompatActivity, "controller")
    }

    override fun getProductId(): String = InAppSKUConstants.getYearlySku()

    override fun launchPurchaseFlow(activity: Activity) {
        gpClient.purchaseProduct(activity, getProductId())
    }

    /** As BillingLifecycle.isOfferNotOwned reads it: the product and the offer tag whose ownership it checks. */
    override fun getPriceAndCurrency(): Pair<String, String> = InAppSKUConstants.getSubsCheckPair()

    /** Purchase tokens come from the store's answers, so none is taken from elsewhere. */
    override fun setPurchaseToken(purchaseToken: String) {}

    override fun refreshSubscriptionState() {
        gpClient.queryExistingPurchases()
    }

    override fun getAdsModel(): GPAdsModel = GPAdsModel()

    /** The app shows no ads. */
    override fun showAds(activity: Activity) {}

    override fun getUserId(): String = gpClient.deviceId

    /**
     * The first offer's base plan of the yearly product, or empty while its details have not
     * arrived.
     */
    override fun getBasePlanId(): String =
        gpClient.subsProductDetails.value?.get(getProductId())?.subscriptionOfferDetails?.firstOrNull()?.basePlanId ?: ""

    /** As BillingLifecycle.hasFreeTrialOffer reads it: the product whose free-trial offer the paywall tells of. */
    override fun getOfferToken(): String = InAppSKUConstants.getSubsCheckPair().first

    override fun logSubsEvent(subsEventData: SubsEventData) {
        App.app.firebaseAnalytics.logEvent(subsEventData.eventName, Bundle().apply {
            putString("product_id", subsEventData.productId)
        })
    }

    /**
     * As BillingLifecycle.isSubscriptionSku reads it: the product whose purchase replaces a cancelled
     * subscription (the win-back product), blank when the config names none.
     */
    override fun getCountryCode(): String = InAppSKUConstants.getWinBackSku2() ?: ""

    /**
     * The purchases changed: records this run as the last check. Then, once the repository update
     * that BillingLifecycle posts with the same answer has run, it closes the paywall when Pro is
     * owned, stops the reminders, logs the purchases, starts the introductory offer's countdown and
     * tells Pro-dependent views to refresh.
     */
    override fun restorePurchases() {
        // Stamps the process start time, not the current time, so every check during one run
        // stores the same value.
        billingPrefs.edit()
            .putLong("lastCheckTime", processStartTime).apply()
        // Posted to the main looper, so the steps below run after this call returns, and on the
        // main thread.
        Handler(Looper.getMainLooper()).post {
            if (isPremium()) {
                // Dismissed only while added; shownDialog stays set, and isShowingOver then finds
                // it no longer added.
                shownDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
                AlarmScheduler.cancelAlarm(App.app)
            }
            logPurchaseEvents(gpClient.currentPurchases())
            // For a Pro user this returns at once, since isYearlyIntroEligible is false.
            startIntroCountdown()
            // App.readyState starts false and becomes true here, once a purchases answer has been
            // handled.
            App.app.readyState.value = true
            TagRepository.refreshTrigger().value = true
        }
    }

    /** BillingLifecycle connects when the app creates it, and the connection lives as long as the app. */
    override fun connectBilling() {}

    override fun disconnectBilling() {}

    override fun onBillingError(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /** The time of the run whose purchases were last reported; purchases are stamped with it. */
    override fun getLastCheckTime(): Long =
        billingPrefs.getLong("lastCheckTime", 0L)
}
