/*
 * Records install referrer details and purchase events to Firebase Analytics through one shared
 * instance. getInstance builds the object once and runs initialize. initialize loads the
 * preference store and connects to the install referrer service only when the store asks for it;
 * it then saves the result, logs campaign events and passes the data to irCallback.
 * logPurchaseEvent checks each purchase against locally stored transaction IDs, the first-init
 * time and the provider's check. It then builds the purchase bundle and marks the ID as logged.
 */
package quanovel.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import quanovel.app.models.IRDataModel
import quanovel.app.prefs.SocAnalyticsPref
import org.checkerframework.checker.lock.qual.CT.Fldbafp
import x7.wze.advRPOrEFw

/**
 * Tracking of purchases and install referrer
 */
@SuppressLint("UseKtx")
class SocAppAnalytics private constructor(
    private val contextProvider: () -> Context,
    val firebaseAnalytics: FirebaseAnalytics,
    val irCallback: ((IRDataModel?) -> Unit)?,
    private val checkEventLoggedProvider: CheckEventLoggedProvider
) {

    /**
     * Assigned in initialize, which getInstance runs right after construction, so other methods
     * can read these without a lateinit error.
     */
    private lateinit var socPrefs: SocAnalyticsPref
    private lateinit var referrerClient: InstallReferrerClient

    companion object {
        private var instance: SocAppAnalytics? = null

        /**
         * Only the first call creates the object; later calls return it and ignore all their
         * arguments, including a different irCallback.
         */
        fun getInstance(contextProvider: () -> Context,
                        firebaseAnalytics: FirebaseAnalytics,
                        irCallback: ((IRDataModel?) -> Unit)?,
                        checkEventLoggedProvider: CheckEventLoggedProvider
        ): SocAppAnalytics {
            if (instance == null) {
                instance = SocAppAnalytics(
                    contextProvider, firebaseAnalytics, irCallback, checkEventLoggedProvider)
                instance!!.initialize()
            }

            return instance!!
        }
    }

    private fun initialize() {
        // Both fields are set before any early return, because getIRData and logPurchaseEvent read
        // socPrefs whichever branch initialize takes.
        socPrefs = SocAnalyticsPref.getInstance(contextProvider.invoke())
        referrerClient = InstallReferrerClient.newBuilder(contextProvider.invoke()).build()

        // When the store reports no referrer work is needed, the callback receives null at once
        // and no service connection is opened.
        if (!socPrefs.needsToInitializeIR()) {
            irCallback?.invoke(null)
            return
        }

        // Codes other than OK, SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED leave the callback uninvoked.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // OK - connection established, the others - failure
                when(responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // Saving comes first because logCampaignDetails and getIRData both
                            // read the referrer data back from socPrefs.
                            socPrefs.IRSave(referrerClient)

                            logCampaignDetails()

                            irCallback?.invoke(getIRData())
                        } catch (t: Throwable) {
                            // Any throwable from saving or logging lands here, so the failure is
                            // recorded and the callback still gets an answer.
                            socPrefs.IRFailed()
                            irCallback?.invoke(null)
                        }
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        socPrefs.IRFailed()
                        irCallback?.invoke(null)
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        socPrefs.IRFailed()
                        irCallback?.invoke(null)
                    }
                }
                // The answer is read, so the service binding is released.
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                // A dropped connection is handled the same way as a setup failure.
                socPrefs.IRFailed()
                irCallback?.invoke(null)
            }
        })
    }

    /**
     * Sends the same bundle under two event names; when getIRData returns null nothing is logged.
     */
    private fun logCampaignDetails() {
        getIRData()?.let {
            val eventData = Bundle().apply {
                putString(FirebaseAnalytics.Param.SOURCE, it.source)
                putString(FirebaseAnalytics.Param.MEDIUM, it.medium)
                putString(FirebaseAnalytics.Param.CAMPAIGN, it.campaign)
                putString(FirebaseAnalytics.Param.TERM, it.utmTerm)
                putString(FirebaseAnalytics.Param.CONTENT, it.utmContent)
            }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, eventData)
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, eventData)
        }
    }

    /**
     * Reads socPrefs on every call, so it reflects whatever was saved last.
     */
    fun getIRData(): IRDataModel? {
        return socPrefs.IRData
    }

    /**
     * Filters a purchase in three stages before logging: the local transaction set, the first-init
     * cutoff, and the provider check run inside a coroutine. The method returns before that
     * coroutine finishes.
     */
    fun logPurchaseEvent(
        purchaseTime: Long,
        transactionId: String,
        currency: String,
        value: Double,
        valueRaw: Double,
        itemSku: String,
        itemName: String,
        purchaseType: Int?,
        paymentState: Int,
        isFreeTrial: Boolean,

        isRenew: Boolean,
        isNewPurchase: Boolean,
        isConversion: Boolean,

        itemCategory: String,
        itemVariant: String,
        itemBrand: String,

        tax: Double = .0, shipping: Double = .0,
        affiliation: String = "Google Store",
        logItemId: Boolean = false,

        // 0x1 - log to Firebase, 0x2 - add non-standard params
        logFirebase: Int = 15
    ) {
        // A transaction already marked in socPrefs is dropped synchronously, before any coroutine
        // starts.
        if (socPrefs.isTransactionLogged(transactionId)) {
            return
        }

        // Skip purchases made before the first initialization
        if (purchaseTime <= socPrefs.firstInitTime) {
            // The comparison is inclusive, so a purchase stamped exactly at firstInitTime is
            // dropped too.
            return
        }

        GlobalScope.launch {
            // When the provider reports the event as already logged, nothing is sent, yet the ID
            // is still stored below.
            if (!checkEventLoggedProvider.checkEventLogged(transactionId)) {
                // A null purchaseType counts as a real purchase; only 0 marks a test.
                val isTestEvent = purchaseType == 0

                // number from transactionId before ".."
                val qty = transactionId.substringBefore("..", "-1").toInt()

                // Only paymentState 1 counts as paid; for any other state takeIf yields null and
                // both amounts fall back to 0.0, so a 4.99 purchase in state 0 logs a value of
                // 0.0.
                val isPaid = paymentState == 1
                val valuePaid = value.takeIf { isPaid } ?: .0
                val valueRawPaid = valueRaw.takeIf { isPaid } ?: .0

                // logFirebase is a bit mask; a zero or negative value skips building the event
                // entirely.
                if (logFirebase > 0) {
                    // Yields "purchase" or "purchase_test".
                    val eventName = "purchase${if (isTestEvent) "_test" else ""}"
                    val item = Bundle().apply {
                        putString(FirebaseAnalytics.Param.ITEM_ID, itemSku)
                        putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
                        putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariant)
                        putString(FirebaseAnalytics.Param.ITEM_BRAND, itemBrand)
                        // Quantity is fixed at 1 for every item.
                        putLong(FirebaseAnalytics.Param.QUANTITY, 1L)
                        putDouble(FirebaseAnalytics.Param.PRICE, valuePaid)
                        putDouble("price_raw", valueRawPaid) // not standard
                    }

                    val eventData = Bundle().apply {
                        putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
                        putString(FirebaseAnalytics.Param.AFFILIATION, affiliation)
                        putString(Fldbafp.EaVQ, currency)
                        putDouble(FirebaseAnalytics.Param.VALUE, valuePaid)
                        putDouble(FirebaseAnalytics.Param.TAX, tax)
                        putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)

                        // Bit 0x2 adds the extra flags; the default 15 has both bits set, while 1
                        // logs the event without them.
                        if (logFirebase and 0x2 == 0x2) {
                            putLong("is_test", if (isTestEvent) 1L else 0L) // non std
                            putLong("is_trial", if (isFreeTrial) 1L else 0L) // non std
                            putLong(advRPOrEFw.FAwGaiFXgu, if (isRenew) 1L else 0L) // non std
                            putLong("is_new", if (isNewPurchase) 1L else 0L) // non std
                            putLong("is_conversion", if (isConversion) 1L else 0L) // non std
                            // Uses the zeroed paid value, so an unpaid state or an amount of 0.01
                            // or less gives 0.
                            putLong("is_paid", if (valuePaid > 0.01) 1L else 0L) // non std

                            putDouble("raw_value", valueRawPaid) // not standard
                        }

                        if (logItemId) {
                            putString("item_id", itemSku) // non std
                            putString("item_name", itemName) // non std
                        }
                        // The items array holds the single item bundle built above.
                        putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
                    }

                    // Bit 0x1 alone decides sending; a mask of 2 builds the full bundle but logs
                    // nothing.
                    if (logFirebase and 0x1 == 0x1) {
                        firebaseAnalytics.logEvent(eventName, eventData)
                    }
                }
            }

            // Runs whether or not an event was sent, so later calls with this ID stop at the first
            // check.
            socPrefs.transactionLogged(transactionId)
        }
    }

}
