/*
 * Receives push messages and acts on the first data key that matches, checked in a fixed order.
 * Some keys lead to a notification posted through NotificationHelper, others set preference values
 * or hand the payload to the billing client. The winback path asks the billing client for existing
 * purchases, then checks eligibility on the cached executor, retrying at most once after a delay.
 * Only then does it build the text and post a notification that restarts the app. New tokens are
 * passed to DeviceRegistration.
 */
package lanrozo.app.notification

import android.app.PendingIntent
import android.content.Intent

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import hashtagmanager.app.R

import dialogs.ActivityDialogs
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.models.NotificationDataModel
import lanrozo.app.models.WinbackDataNotificationModel
import lanrozo.app.util.AnalyticsLogger
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.DeviceRegistration
import lanrozo.app.util.GeneralKTUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Servicio de notificaciones push.
 * Procesa mensajes entrantes y gestiona la creación de notificaciones en Android.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /** Muestra una notificación simple. */
    private fun showNotification(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification

        val title = notification?.title ?: ""
        val body = notification?.body ?: ""
        // The channel sent with the message wins; otherwise the message channel from resources is
        // used.
        val channel = notification?.channelId ?: App.app.getString(R.string.not_channel_message_id)
        // A missing "notificationId" gives id 0, and a posted notification with the same id
        // replaces the earlier one.
        val id = if (remoteMessage.data["notificationId"] != null) Integer.valueOf(remoteMessage.data["notificationId"].toString()) else 0

        NotificationHelper.showNotification(id, R.drawable.ic_notification, title, body, channel)
    }

    /** Muestra una notificación con datos de búsqueda personalizada. */
    private fun showNotificationWithData(remoteMessage: RemoteMessage) {
        // The "notWithData" value is a JSON string that Gson maps onto NotificationDataModel.
        val data = GeneralKTUtil.gson.fromJson(remoteMessage.data["notWithData"], NotificationDataModel::class.java)

        val channel = remoteMessage.notification?.channelId ?: App.app.getString(R.string.not_channel_message_id)

        // The audience flag must match the current state: a premium user needs showSubscriber, and
        // a non-premium user needs showNonSubscriber. Otherwise nothing is posted.
        if ((ActivityDialogs.isPremium() && data.showSubscriber) || (!ActivityDialogs.isPremium() && data.showNonSubscriber)) {
            val intent = Intent(App.app, SplashActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Null or blank values add no extra, so the splash screen only receives real search
            // tags and links.
            data.tagToSearch?.takeIf { it.isNotBlank() }?.let {
                intent.putExtra("INTENT_TAG_SEARCH", it)
            }
            data.linkToOpen?.takeIf { it.isNotBlank() }?.let {
                intent.putExtra("INTENT_LINK_OPEN", it)
            }
            // Extras are not part of PendingIntent matching. Whether these extras reach an
            // existing PendingIntent for the same activity and request code depends on the flags
            // from getPendingIntentFlags.
            val pendingIntent = PendingIntent.getActivity(
                App.app,
                0,
                intent,
                GeneralKTUtil.getPendingIntentFlags()
            )

            // A payload without an id falls back to 102.
            NotificationHelper.showNotification(data.id ?: 102, R.drawable.ic_notification, data.title, data.text, channel, pendingIntent)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The branches exclude each other: a message carrying both "showNotification" and
        // "notWithData" only produces the simple notification.
        when {
            remoteMessage.data.containsKey("showNotification") -> showNotification(remoteMessage)

            remoteMessage.data.containsKey("subsVerify") ->
                App.app.gpClient.logRemoteMessage(remoteMessage.data["subsVerify"]!!)

            remoteMessage.data.containsKey("refreshConfig") -> AppPreferences.setNeedsRefresh(true)

            remoteMessage.data.containsKey("refreshAppStart") -> AppPreferences.setAppStartTime(0L)

            remoteMessage.data.containsKey("notWithData") -> showNotificationWithData(remoteMessage)

            remoteMessage.data.containsKey("winback") -> processWinbackNotification(remoteMessage)
        }
    }

    /**
     * Comprueba la suscripción y muestra la notificación de recuperación.
     * Si aún no es elegible, reintenta una sola vez tras 4 segundos.
     */
    private fun processWinbackNotification(remoteMessage: RemoteMessage, trial: Int = 0) {
        // Only a callback value of "subs" continues. The rest of the work runs on the cached
        // executor, not in the callback.
        App.app.gpClient.queryExistingPurchases { subsKey ->
            App.app.executors.cached.execute {

                if (subsKey == "subs") {
                    android.util.Log.d("Billing", "D1")
                    val data = GeneralKTUtil.gson.fromJson(remoteMessage.data["winback"], WinbackDataNotificationModel::class.java)

                    val isElegible = ActivityDialogs.isWinbackEligible()
                    val isCancel = ActivityDialogs.isCancelled()
                    val hasPremiumAccess = App.app.gpClient.hasPremiumAccess()
                    val winbackDays = ActivityDialogs.winbackDays()

                    // A first call that finds the user not eligible schedules one retry 4000 ms
                    // later with trial 1. The retry always takes the else branch. For example,
                    // trial 0 not eligible means a retry, and trial 1 still not eligible means it
                    // is logged with no notification.
                    if (!isElegible && trial == 0) {
                        App.app.scope.launch {
                            delay(4000)
                            App.app.executors.cached.execute {
                                processWinbackNotification(remoteMessage, 1)
                            }
                        }
                    } else {
                        android.util.Log.d("Billing", "D2 " + isCancel + " " + isElegible + " " + winbackDays + " " + trial)

                        // Every attempt that reaches this branch is logged, whether or not a
                        // notification follows.
                        AnalyticsLogger.logWinbackNotify(
                            data.isCancellation,
                            isCancel,
                            isElegible,
                            winbackDays,
                            trial
                        )

                        // The notification needs eligibility and at least one day. A cancelled
                        // subscription also needs premium access. For example, cancelled with
                        // access true is shown with the cancel texts, while cancelled with access
                        // false is skipped.
                        if (isElegible && winbackDays > 0 && (!isCancel || hasPremiumAccess)) {
                            // Text from the payload wins. Otherwise the string resource is
                            // formatted with winbackDays.
                            val title = if (isCancel) {
                                data.titleCancel ?: getString(
                                    R.string.str_winback_title_cancel,
                                    winbackDays
                                )
                            } else {
                                data.titleExpire ?: getString(
                                    R.string.str_winback_title_expire,
                                    winbackDays
                                )
                            }

                            val description = if (isCancel) {
                                data.messageCancel ?: getString(
                                    R.string.str_winback_desc_cancel,
                                    winbackDays
                                )
                            } else {
                                data.messageExpire ?: getString(
                                    R.string.str_winback_desc_expire,
                                    winbackDays
                                )
                            }

                            val intentReset = Intent(App.app, SplashActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                            // splash screen starts fresh and can act on INTENT_RESET.
                            intentReset.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intentReset.putExtra("INTENT_RESET", "INTENT_RESET")

                            val pendingIntent = PendingIntent.getActivity(
                                App.app,
                                0,
                                intentReset,
                                GeneralKTUtil.getPendingIntentFlags()
                            )

                            val channel = App.app.getString(R.string.not_channel_interaction_id)
                            // The fixed id makes a later winback notification replace an earlier
                            // one instead of stacking.
                            NotificationHelper.showNotification(
                                40005,
                                R.drawable.ic_notification,
                                title,
                                description,
                                channel,
                                pendingIntent
                            )
                        }

                    }
                }
            }
        }
    }

    /** Se llama cuando se genera un nuevo token de FCM. */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Each refreshed token is passed on so the server can reach this device.
        DeviceRegistration.register(token)
    }
}
