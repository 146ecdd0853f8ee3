/*
 * Holds notification timing settings: millisecond delays defaulting to one and two days, plus a
 * count.
 */
package lanrozo.app.models

import java.util.concurrent.TimeUnit

data class NotificationParams(
    val firstNotificationNonBuyerMs: Long = TimeUnit.DAYS.toMillis(1),
    val secondaryNotificationNonBuyerMs: Long = TimeUnit.DAYS.toMillis(2),
    val secondaryNotificationTimes: Int = 50
)
