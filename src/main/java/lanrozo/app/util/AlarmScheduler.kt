/*
 * Schedules one wake-up broadcast to AlarmBroadcastReceiver for users who are not premium, with a
 * delay chosen from the stored notification count and remote config. Each schedule call first
 * cancels any earlier alarm, which also clears the alarm-set flag in AppPreferences, and sets the
 * flag again only once a new alarm is set. Cancel and schedule build the PendingIntent from the
 * same receiver class and request code, so a cancel matches the alarm set earlier.
 */
package lanrozo.app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import dialogs.ActivityDialogs
import lanrozo.app.App
import lanrozo.app.implementations.AlarmBroadcastReceiver

object AlarmScheduler {
    /**
     * Used both as the PendingIntent request code and as an extra that the receiver can read.
     */
    const val ALARM_REQUEST_CODE = 2111 // Custom request code for identifying the alarm

    private val alarmManager: AlarmManager by lazy {
        App.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Every call with the same request code describes the same broadcast, which is how cancelAlarm
     * finds the alarm scheduleNotification set.
     */
    private fun createAlarmIntent(context: Context, requestCode: Int): PendingIntent {
        val intent = Intent(context, AlarmBroadcastReceiver::class.java).apply {
            putExtra("ALARM_REQUEST_CODE_EXTRA", requestCode)
        }
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            GeneralKTUtil.getPendingIntentFlags()
        )
    }

    fun canScheduleExact(): Boolean {
        // From Android 12 on, the system decides whether this app may set exact alarms.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            // Exact alarms are always allowed on Android versions below 12
            true
        }
    }

    fun cancelAlarm(context: Context) {
        val pendingIntent = createAlarmIntent(context, ALARM_REQUEST_CODE)

        alarmManager.cancel(pendingIntent)
        AppPreferences.setAlarmSet(false)
    }

    fun scheduleNotification(context: Context, force: Boolean = false) {
        // force skips only the user's disabled setting; the premium check and the count limits
        // still apply.
        if (!force && AppPreferences.isNotificationDisabled()) {
            return
        }
        // Runs before the premium check, so a premium user ends with no pending alarm and the flag
        // set to false.
        cancelAlarm(context)

        if (!ActivityDialogs.isPremium()) {
            val pendingIntent = createAlarmIntent(context, ALARM_REQUEST_CODE)

            val notificationCount = AppPreferences.getNotificationCount()
            // With secondaryNotificationTimes of 3: count 0 uses the first delay, counts 1 and 2
            // use the secondary delay, and count 3 or more returns with the alarm already
            // cancelled.
            val triggerTime = when {
                notificationCount == 0 -> {
                    RemoteConfig.NotificationParamsConfig.value.firstNotificationNonBuyerMs
                }

                notificationCount < RemoteConfig.NotificationParamsConfig.value.secondaryNotificationTimes -> {
                    RemoteConfig.NotificationParamsConfig.value.secondaryNotificationNonBuyerMs
                }

                else -> {
                    return
                }
            }

            // A zero or negative delay from remote config turns scheduling off.
            if (triggerTime <= 0) {
                return
            }

            if (canScheduleExact()) {
                // Schedule exact alarm with power-saving exemption
                alarmManager.setExactAndAllowWhileIdle( // Allows the alarm to run even when the device is idle, ensuring power-saving mode exemption
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + triggerTime,
                    pendingIntent
                )
            } else {
                // When exact alarms are not allowed, the system may fire this one later than the
                // given time.
                alarmManager.setAndAllowWhileIdle( // Allows the alarm to run even when the device is idle, ensuring power-saving mode exemption
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + triggerTime,
                    pendingIntent
                )
            }
            // Reached only after an alarm has been set.
            AppPreferences.setAlarmSet(true)
        }
    }
}
