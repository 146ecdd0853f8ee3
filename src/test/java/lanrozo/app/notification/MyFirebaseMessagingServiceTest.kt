/*
 * Delivers FCM intents straight to MyFirebaseMessagingService and checks what each kind of data
 * message does. Some post notifications on existing channels, some change app state in
 * AppPreferences, some send a win-back notice to a cancelled subscriber, and a new token is
 * registered. deliver builds a fresh service for every message and runs handleIntent on a separate
 * thread, which the test joins before going on. Tests that touch the Functions backend or the
 * billing client restore them in finally blocks.
 */
package lanrozo.app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient
import com.google.firebase.functions.CallableBackend
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.ActivityDialogs
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.nextScreen
import lanrozo.app.testing.setWifi
import lanrozo.app.testing.startSplash
import lanrozo.app.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Looked up on every use through the current application.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** Hands the intent to the service as Android does: a new message id, on a worker thread. */
    private fun deliver(intent: Intent) {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Every delivery gets a random message id, so no message looks like a repeat of another.
        intent.putExtra("google.message_id", UUID.randomUUID().toString())
        // join() returns only once handling has finished, but work the service posts elsewhere may
        // still be pending, hence the polling afterwards.
        thread { service.handleIntent(intent) }.join()
    }

    /**
     * A RECEIVE intent whose extras are the given string pairs.
     */
    private fun message(vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(*data))

    /** The notification posted under this id, on a channel that exists. */
    private fun posted(id: Int): Notification? = shadowOf(manager).getNotification(id)?.also {
        // Fails the test if the notification names a channel that was never created.
        assertNotNull(manager.getNotificationChannel(it.channelId))
    }

    @Test
    fun notificationKeysPostOnTheirChannelsAndATapReachesTheTagSearch() {
        // The gcm.n.* extras carry the notification title and body in the intent. With
        // showNotification and notificationId 7, it is posted under id 7.
        deliver(message("showNotification" to "1", "notificationId" to "7", "gcm.n.e" to "1", "gcm.n.title" to "Hello", "gcm.n.body" to "News"))
        idleUntil("the simple notification") { posted(7) != null }
        assertEquals("Hello", shadowOf(posted(7)).contentTitle)

        // Filled in with showNonSubscriber and the notification id; every other field is the same.
        val json = """{"title":"Trip","text":"Find tags","showSubscriber":true,"showNonSubscriber":%s,"id":%d,"tagToSearch":"travel"}"""
        deliver(message("notWithData" to json.format("false", 12)))
        deliver(message("notWithData" to json.format("true", 11)))
        idleUntil("the notification with data") { posted(11) != null }
        // Id 12 was delivered before id 11. Once 11 is posted, the missing 12 shows that the copy
        // with showNonSubscriber false was not posted.
        assertNull(posted(12))

        // The intent wrapped by the notification's PendingIntent, which is what a tap would send.
        val tap = shadowOf(posted(11)!!.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("travel", tap.getStringExtra("INTENT_TAG_SEARCH"))
        // A set-up user on Wi-Fi, with no walkthrough or popup configured.
        TagRepository.profileData.stepsDone = true
        TagRepository.profileData.cache()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("walkthroughInfoV3" to "", "splashPopup" to "", "appWorkingStatus" to ""))
        setWifi(true)
        // The tapped intent is started as the splash screen, and the screen it opens next must
        // carry the search tag on to the home screen.
        val home = nextScreen(startSplash(tap).get())!!
        assertEquals(HomePageActivity::class.java.name, home.component?.className)
        assertEquals("travel", home.getStringExtra("INTENT_TAG_SEARCH"))
    }

    @Test
    fun stateKeysChangeTheStateTheyName() {
        AppPreferences.setNeedsRefresh(false)
        // Non-default starting values, so the changes made by the messages can be seen.
        AppPreferences.setAppStartTime(123L)
        deliver(message("refreshConfig" to "1"))
        deliver(message("refreshAppStart" to "1"))
        // A subsVerify message is delivered too, and the values must still be the ones
        // refreshConfig and refreshAppStart set.
        deliver(message("subsVerify" to "token checked"))
        assertTrue(AppPreferences.isRefreshNeeded())
        assertEquals(0L, AppPreferences.getAppStartTime())
    }

    @Test
    fun winbackAfterAPurchaseQueryNotifiesACancelledSubscriber() {
        try {
            // Waits for the product details to load before a purchase is added.
            app.gpClient.subsProductDetails.awaitValue { "hm_pro_12_month_v8" in it }
            BillingClient.addPurchaseForTest("hm_pro_12_month", false)
            app.gpClient.queryExistingPurchases()
            // After the query, the added purchase makes the user Pro and cancelled.
            idleUntil("a cancelled Pro") { ActivityDialogs.isPremium() && ActivityDialogs.isCancelled() }
            deliver(message("winback" to """{"isCancellation":true}"""))
            // The win-back message with isCancellation true posts under id 40005.
            idleUntil("the win-back notification") { posted(40005) != null }
            assertEquals("Stay Pro: 365 days at a lower price", shadowOf(posted(40005)).contentTitle)
        } finally {
            // Removes the purchase and queries again, then waits, so later tests start without
            // Pro.
            BillingClient.clearPurchasesForTest()
            app.gpClient.queryExistingPurchases()
            idleUntil("no Pro") { !ActivityDialogs.isPremium() }
        }
    }

    @Test
    fun aNewTokenIsRegisteredOnce() {
        val functions = FirebaseFunctions.getInstance()
        val backend = functions.backend
        val registrations = mutableListOf<Any?>()
        functions.backend = CallableBackend { name, data ->
            if (name == "device-registerV2") synchronized(registrations) { registrations += data }
            backend.answer(name, data)
        }
        try {
            val token = UUID.randomUUID().toString()
            // The same token is delivered twice, each time to a new service instance.
            repeat(2) { deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)) }
            idleUntil("the token saved") { AppPreferences.prefs.getString("fcmToken", null) == token }
            // Only the first delivery registers the token; the repeat sends nothing.
            assertEquals(1, registrations.size)
            assertEquals(token, (registrations[0] as Map<*, *>)["fcmToken"])
        } finally {
            functions.backend = backend
        }
    }
}
