/*
 * Runs on each reminder alarm, and every path ends in a new schedule so the reminders keep coming.
 */
package lanrozo.app.implementations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dialogs.ActivityDialogs
import hashtagmanager.app.R

import lanrozo.app.notification.NotificationHelper
import lanrozo.app.util.AlarmScheduler
import lanrozo.app.util.AppPreferences

/**
 * Receives the reminder alarm that AlarmScheduler sets: posts the reminder to a user without Pro,
 * counts it, and schedules the next one.
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The flag is cleared first because the alarm that set it has now fired.
        AppPreferences.setAlarmSet(false)
        if (!ActivityDialogs.isPremium()) {
            NotificationHelper.showNotificationByResId(
                intent.getIntExtra("ALARM_REQUEST_CODE_EXTRA", AlarmScheduler.ALARM_REQUEST_CODE),
                R.drawable.ic_notification,
                R.string.str_reminder_title,
                R.string.str_reminder_desc
            )
            AppPreferences.setNotificationCount(AppPreferences.getNotificationCount() + 1)
        }
        // Scheduling runs for Pro users as well, which keeps the alarm chain going without a
        // notification.
        AlarmScheduler.scheduleNotification(context)
    }
}
