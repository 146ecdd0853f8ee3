/*
 * Checks the reminder chain from end to end. Scheduling sets an alarm at the remote-config delay.
 * Firing that alarm posts the reminder, counts it and sets the next alarm. Once the count reaches
 * the configured limit, no alarm remains.
 */
package lanrozo.app.util

import android.app.AlarmManager
import android.app.NotificationManager
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    /** The alarm manager the scheduler holds for the process (the first App's, under Robolectric). */
    private val alarms get() = shadowOf(
        (AlarmScheduler::class.java.getDeclaredField("alarmManager\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).value as AlarmManager
    )

    @Test
    fun theStartSchedulesTheReminderAndItsAlarmPostsItAndSchedulesTheNext() {
        val params = RemoteConfig.NotificationParamsConfig.value
        AppPreferences.setNotificationCount(0)
        // start is read just before scheduling, so the measured delay may exceed the configured
        // one by the test's own run time. Up to 5 000 ms of that is allowed.
        val start = System.currentTimeMillis()
        AlarmScheduler.scheduleNotification(app)
        val first = alarms.peekNextScheduledAlarm()!!
        // For example, with a firstNotificationNonBuyerMs of 60 000, a trigger 60 120 ms after
        // start passes, and one at 66 000 ms fails.
        assertTrue(first.triggerAtTime - start in params.firstNotificationNonBuyerMs..params.firstNotificationNonBuyerMs + 5_000)

        // Sending the PendingIntent does what the alarm would do. The notification is then awaited
        // with idleUntil rather than checked at once.
        first.operation!!.send()
        val manager = app.getSystemService(NotificationManager::class.java)
        idleUntil("the reminder") { shadowOf(manager).getNotification(AlarmScheduler.ALARM_REQUEST_CODE) != null }
        val reminder = shadowOf(manager).getNotification(AlarmScheduler.ALARM_REQUEST_CODE)
        assertEquals(app.getString(R.string.str_reminder_title), shadowOf(reminder).contentTitle)
        assertTrue(manager.getNotificationChannel(reminder.channelId) != null)
        assertEquals(1, AppPreferences.getNotificationCount())
        val next = alarms.peekNextScheduledAlarm()!!
        // This is only a lower bound, because the second alarm is set after the first one fired,
        // which is later than start.
        assertTrue(next.triggerAtTime - start >= params.secondaryNotificationNonBuyerMs)

        // With the count at the limit, the test requires that after scheduling no alarm is pending
        // at all, so the next alarm set above must be gone as well.
        AppPreferences.setNotificationCount(params.secondaryNotificationTimes)
        AlarmScheduler.scheduleNotification(app)
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
