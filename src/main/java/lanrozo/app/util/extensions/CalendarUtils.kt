/*
 * Converts Calendar's weekday, 1 for SUNDAY through 7 for SATURDAY, to 0 through 6; Wednesday, 4,
 * gives 3.
 */
package lanrozo.app.util.extensions

import java.util.Calendar

object CalendarUtils {
    /** 0 for Sunday through 6 for Saturday, the order of the post plans' bestTimes. */
    fun getDayOfWeekIndex(calendar: Calendar): Int = calendar[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
}
