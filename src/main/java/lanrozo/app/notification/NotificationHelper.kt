/*
 * Builds and posts notifications for the app. The resource-id variant resolves its strings and
 * delegates to the string variant. When no PendingIntent is given, tapping opens the splash screen
 * as a normal launcher start. The channel is created before posting, and the id passed in decides
 * whether an existing notification is replaced.
 */
package lanrozo.app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.util.GeneralKTUtil

object NotificationHelper {

    /**
     * The same defaults apply as in showNotification: the general channel and the launcher intent.
     */
    fun showNotificationByResId(
        id: Int,
        icon: Int,
        title: Int,
        content: Int,
        channel: String = App.app.getString(R.string.not_channel_general_id),
        intent: PendingIntent? = null
    ) {
        val notTitle = App.app.getString(title)
        val notContent = App.app.getString(content)

        showNotification(
            id, icon, notTitle, notContent, channel, intent
        )
    }

    /** Muestra una notificación en el Notification Manager. */
    fun showNotification(
        id: Int,
        icon: Int,
        title: String,
        content: String,
        channel: String = App.app.getString(R.string.not_channel_general_id),
        intent: PendingIntent? = null
    ) {
        // The default intent uses the MAIN action, the LAUNCHER category and NEW_TASK, matching a
        // tap on the app icon.
        val resultPendingIntent = if (intent == null) {
            val homeIntent = Intent(App.app, SplashActivity::class.java)
            homeIntent.action = Intent.ACTION_MAIN
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            PendingIntent.getActivity(
                App.app,
                0,
                homeIntent,
                GeneralKTUtil.getPendingIntentFlags()
            )
        } else {
            intent
        }

        // Auto-cancel removes the notification when tapped, and BigTextStyle lets long content
        // expand past one line.
        val notificationBuilder = NotificationCompat.Builder(App.app, channel)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))

        val notificationManager = App.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification shows only on a channel that exists; creating one again
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is also used as its visible name, with default importance.
            notificationManager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Posting again with the same id updates the shown notification instead of adding one.
        notificationManager.notify(id, notificationBuilder.build())
    }
}
