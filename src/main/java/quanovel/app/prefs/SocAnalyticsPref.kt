/*
 * Keeps analytics state in the "socanalytics" SPreferences store. That state is the first init
 * time, the install-referrer data and its failure count, and which transaction ids were logged.
 * One instance is created lazily by getInstance, and init records the first init time once. IRSave
 * stores the referrer details and marks setup done, after which needsToInitializeIR returns false.
 * Transactions are recorded both in a list model and in a map keyed "trans<id>".
 */
package quanovel.app.prefs

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import dev.fatihdogan.android.spreferences.SPreferences
import quanovel.app.models.IRDataModel
import quanovel.app.models.TransactionsLoggedModel

class SocAnalyticsPref private constructor(context: Context) : SPreferences(context, "socanalytics", SPreferences.SaveMode.COMMIT) {

    companion object {
        private lateinit var instance: SocAnalyticsPref

        /**
         * The first caller's context builds the instance, and later contexts are ignored.
         */
        fun getInstance(context: Context): SocAnalyticsPref {
            if (!::instance.isInitialized) {
                instance = SocAnalyticsPref(context)
            }
            return instance
        }
    }

    internal var firstInitTime: Long by LongDelegate()

    private var installReferredData: IRDataModel by ObjectDelegate(IRDataModel::class.java)

    private var installReferrerFailed: Int by IntDelegate()

    private var installReferrerInitiated: Long by LongDelegate()

    private var transactionsLogged: TransactionsLoggedModel by ObjectDelegate(TransactionsLoggedModel::class.java, TransactionsLoggedModel())

    private val transactionsLoggedV2 by MapDelegate(IntDelegate())

    internal val isInitializedIR: Boolean
            get() = installReferrerInitiated > 0

    internal val IRData: IRDataModel
            get() = installReferredData

    /**
     * This stays true until IRSave runs or IRFailed has been called 10 times. After ten failures
     * the count is 10, and 10 < 10 is false.
     */
    internal fun needsToInitializeIR(): Boolean = !isInitializedIR && installReferrerFailed < 10

    internal fun IRFailed() {
        installReferrerFailed += 1
    }

    init {
        // A stored 0 counts as no time recorded, so only the first construction on a fresh store
        // writes it.
        if (firstInitTime == 0L) {
            firstInitTime = System.currentTimeMillis()
        }
    }

    internal fun IRSave(referrerClient: InstallReferrerClient) {
        installReferredData = referrerClient.installReferrer.let { referrerData ->
            IRDataModel(
                referrerData.installReferrer ?: "",
                referrerData.referrerClickTimestampSeconds,
                referrerData.referrerClickTimestampServerSeconds,
                referrerData.installBeginTimestampSeconds,
                referrerData.installBeginTimestampServerSeconds,
                referrerData.googlePlayInstantParam,
                referrerData.installVersion ?: ""
            )
        }
        // This is set after the data, and isInitializedIR only needs it to be above 0.
        installReferrerInitiated = System.currentTimeMillis()
    }

    internal fun isTransactionLogged(transactionId: String): Boolean =
        transactionsLogged.transactionIds.contains(transactionId) || transactionsLoggedV2["trans$transactionId"] > 0

    internal fun transactionLogged(transactionId: String) {
        if (!isTransactionLogged(transactionId)) {
            transactionsLogged.transactionIds.add(transactionId)
            // store a new model holding the updated list
            transactionsLogged = transactionsLogged.let { TransactionsLoggedModel(it.transactionIds) }
            // The same id is also flagged in the map store.
            transactionsLoggedV2["trans$transactionId"] = 1
        }
    }
}
