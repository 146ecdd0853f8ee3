/*
 * Wraps the platform plans and converts a plan's best hours into a wait in minutes. The lookup
 * takes the first plan whose platform equals the enum's value and reads today's hour list by
 * weekday index. If today has no usable hour, it steps forward one day at a time to the first
 * non-empty list.
 */
package lanrozo.app.models

import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.CalendarUtils

import java.util.Calendar

data class PostPlanModelContainer(val data: List<PostPlanModel>) {
    // Minutes from now until the next best posting hour for the platform, or 0 if the platform has no plan.
    fun findNextBestHourFor(platforms: SocialPlatforms): Int {
        val plan = data.firstOrNull { it.platform == platforms.value }
        if (plan != null) {
            var daysIncrease = 0
            val dayIndex = CalendarUtils.getDayOfWeekIndex(Calendar.getInstance())
            val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            val currentMinute = Calendar.getInstance()[Calendar.MINUTE]
            val todayHours = plan.bestTimes[dayIndex]
            if (todayHours.isNotEmpty()) {
                val nextHour = todayHours.firstOrNull { it >= currentHour }
                if (nextHour != null) {
                    // Example: at 14:20 with next hour 16, (60 - 20) + (16 - 14 - 1) * 60 gives
                    // 100 minutes.
                    return (60 - currentMinute) + (24 * daysIncrease + (nextHour - currentHour - 1)) * 60
                }
            }
            daysIncrease++
            var nextDayHours = plan.bestTimes[(dayIndex + daysIncrease) % 7]
            while (nextDayHours.isEmpty()) {
                daysIncrease++
                nextDayHours = plan.bestTimes[(dayIndex + daysIncrease) % 7]
            }
            val firstHour = nextDayHours[0]
            // Example: at 22:30 with the next day's first hour 9, 30 + (24 + 9 - 22 - 1) * 60
            // gives 630 minutes.
            return (60 - currentMinute) + (24 * daysIncrease + (firstHour - currentHour - 1)) * 60
        }
        return 0
    }
}
