/*
 * Declares the contract for subscription state, paywall, purchase flow, ads and billing connection
 * operations. The interface holds no state or logic, so any required ordering between
 * connectBilling, restorePurchases, refreshSubscriptionState and disconnectBilling is left to
 * implementations.
 */
package dravirio.soc.src

import android.app.Activity
import dravirio.soc.src.models.GPAdsModel
import dravirio.soc.src.models.SubsEventData

interface SocController {
    fun isSubscriptionActive(): Boolean

    fun setSubscriptionId(subscriptionId: String)

    fun getSubscriptionId(): String

    fun getTrialEndTime(): Long

    fun showPaywall(activity: Activity)

    fun getProductId(): String

    fun launchPurchaseFlow(activity: Activity)

    fun getPriceAndCurrency(): Pair<String, String>

    fun setPurchaseToken(purchaseToken: String)

    fun refreshSubscriptionState()

    fun getAdsModel(): GPAdsModel

    fun showAds(activity: Activity)

    fun getUserId(): String

    fun getBasePlanId(): String

    fun getOfferToken(): String

    fun logSubsEvent(subsEventData: SubsEventData)

    fun getCountryCode(): String

    fun restorePurchases()

    fun connectBilling()

    fun disconnectBilling()

    fun onBillingError(exception: Exception)

    fun getLastCheckTime(): Long
}
