/*
 * Tests the install-referrer and purchase analytics using two shadows. One answers the referrer
 * service with a fixed UTM referrer and counts connections; the other records every logged
 * Firebase event. The first test resets singletons to stand for process restarts while the
 * preferences persist, and expects a single fetch and a single log. The second sends callable
 * calls through a recording backend and reports a test purchase twice, expecting it to be logged
 * once. Counts are compared with baselines read at the start, since the shadows' companion state
 * lasts across tests.
 */
package quanovel.app

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.functions.CallableBackend
import com.google.firebase.functions.FirebaseFunctions
import dialogs.ActivityDialogs
import lanrozo.app.App
import lanrozo.app.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import quanovel.app.models.IRDataModel
import quanovel.app.prefs.SocAnalyticsPref

/** The host's part: the Play Store's install referrer service, which answers this referrer. */
@Implements(className = "com.android.installreferrer.api.InstallReferrerClientImpl")
class ShadowInstallReferrerClient {
    @Implementation
    fun startConnection(listener: InstallReferrerStateListener) {
        // Counts every connection for the whole run and answers OK at once, on the caller's
        // thread.
        connections++
        listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
    }

    @Implementation
    fun getInstallReferrer() = ReferrerDetails(bundleOf("install_referrer" to "utm_source=news&utm_medium=email&utm_campaign=spring"))

    companion object {
        var connections = 0
    }
}

/** Records the events the app logs. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Locks the same list as named does. A null params is stored as an empty Bundle.
        synchronized(events) { events += name to (params ?: Bundle()) }
    }

    companion object {
        /**
         * Nothing clears this list, so it holds the events of every test in the run.
         */
        val events = mutableListOf<Pair<String, Bundle>>()
        /**
         * Returns a copy of the matching params, in the order they were logged.
         */
        fun named(name: String) = synchronized(events) { events.filter { it.first == name }.map { it.second } }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowInstallReferrerClient::class, ShadowFirebaseAnalytics::class])
class SocAppAnalyticsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    /** A new process: the singletons go, the preferences stay. */
    private fun newProcess() {
        // Setting the static instance fields to null makes the next getInstance build new objects
        // that read the saved preferences.
        for (type in listOf(SocAppAnalytics::class.java, SocAnalyticsPref::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun start(): IRDataModel? {
        var received: IRDataModel? = null
        // start returns received as it stands when getInstance returns, so only a callback made
        // during that call counts.
        SocAppAnalytics.getInstance({ app }, app.firebaseAnalytics, { received = it }, ActivityDialogs)
        return received
    }

    @Test
    fun theReferrerIsFetchedAndLoggedOnceAcrossTwoStarts() {
        newProcess()
        // Clearing the socanalytics preferences file makes the run begin without any referrer data
        // saved by earlier tests.
        app.getSharedPreferences("socanalytics", Context.MODE_PRIVATE).edit().clear().commit()
        // These baselines are needed because both shadows keep their counts across tests.
        val connections = ShadowInstallReferrerClient.connections
        val campaigns = ShadowFirebaseAnalytics.named(FirebaseAnalytics.Event.CAMPAIGN_DETAILS).size

        assertEquals("news", start()?.source)
        newProcess()
        // After the second restart the callback gets nothing during start.
        assertNull(start())

        // Exactly one connection is made across both starts, and exactly one CAMPAIGN_DETAILS
        // event is logged, carrying the campaign spring.
        assertEquals(connections + 1, ShadowInstallReferrerClient.connections)
        val logged = ShadowFirebaseAnalytics.named(FirebaseAnalytics.Event.CAMPAIGN_DETAILS)
        assertEquals(campaigns + 1, logged.size)
        assertEquals("spring", logged.last().getString(FirebaseAnalytics.Param.CAMPAIGN))
        // After the restarts, app.socAnalytics still gives the medium, email.
        assertEquals("email", app.socAnalytics.getIRData()?.medium)
    }

    @Test
    fun aPurchaseReportedTwiceIsLoggedOnceAfterTheServerCheck() {
        val functions = FirebaseFunctions.getInstance()
        val backend = functions.backend
        val checks = mutableListOf<Any?>()
        // Wraps the current backend. For the event-check callable, the eventName is recorded
        // before the call is passed on, so the app still gets the backend's usual answers.
        functions.backend = CallableBackend { name, data ->
            if (name == "analytics-analyticsEventCheckCallV2") synchronized(checks) { checks += (data as Map<*, *>)["eventName"] }
            backend.answer(name, data)
        }
        // The finally block restores the backend and clears the purchase, since both would
        // otherwise carry into later tests.
        try {
            // The orderId of the added purchase is the transaction id that the assertions follow.
            val order = BillingClient.addPurchaseForTest("hm_pro_12_month", true).orderId
            app.gpClient.queryExistingPurchases()
            idleUntil("the purchase logged") { SocAnalyticsPref.getInstance(app).isTransactionLogged(order!!) }
            app.gpClient.queryExistingPurchases()
            // A condition that already holds makes idleUntil idle the main looper exactly once,
            // running whatever the second query has posted by then.
            idleUntil("the second report") { true }

            val purchases = ShadowFirebaseAnalytics.named(FirebaseAnalytics.Event.PURCHASE)
                .filter { it.getString(FirebaseAnalytics.Param.TRANSACTION_ID) == order }
            // One PURCHASE event for the order despite two reports, with a value of 29.99 to
            // within 0.001.
            assertEquals(1, purchases.size)
            assertEquals(29.99, purchases[0].getDouble(FirebaseAnalytics.Param.VALUE), 0.001)
            // The order id is among the recorded eventName values, so the check call for this
            // purchase names the order.
            assertTrue(order in synchronized(checks) { checks.toList() })
        } finally {
            functions.backend = backend
            BillingClient.clearPurchasesForTest()
            app.gpClient.queryExistingPurchases()
            idleUntil("no Pro") { !ActivityDialogs.isPremium() }
        }
    }
}
