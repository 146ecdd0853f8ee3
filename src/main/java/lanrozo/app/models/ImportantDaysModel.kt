/*
 * Describes a named, tagged day whose dash-separated dayFormat parseDate turns into a Calendar,
 * with yearAddition shifting the default year.
 */
package lanrozo.app.models

import java.util.Calendar

data class ImportantDaysModel(
    val dayFormat: String,
    val name: String,
    val tag: String,
    var yearAddition: Int = 0
) {
    fun parseDate(): Calendar {
        val dateSplit = dayFormat.split("-")
        val calendar = Calendar.getInstance()
        // Starts from now with the year shifted, so month-day forms fall in that year and keep the
        // current time of day; a four-digit year below overrides it.
        calendar.set(
            Calendar.YEAR,
            calendar.get(Calendar.YEAR) + yearAddition
        )
        // Any other number of parts returns today's date in the shifted year.
        when (dateSplit.size) {
            2 -> {
                //MM-DD
                calendar.set(
                    Calendar.MONTH,
                    Integer.parseInt(dateSplit[0]) - 1
                )
                calendar.set(
                    Calendar.DAY_OF_MONTH,
                    Integer.parseInt(dateSplit[1])
                )
            }
            3 -> {
                // A four-digit first part means year-month-day; otherwise the parts are month,
                // occurrence and weekday.
                if (dateSplit[0].length == 4) {
                    //year
                    calendar.set(
                        Calendar.YEAR,
                        Integer.parseInt(dateSplit[0])
                    )
                    calendar.set(
                        Calendar.MONTH,
                        Integer.parseInt(dateSplit[1]) - 1
                    )
                    calendar.set(
                        Calendar.DAY_OF_MONTH,
                        Integer.parseInt(dateSplit[2])
                    )
                } else {
                    //month
                    calendar.set(
                        Calendar.MONTH,
                        Integer.parseInt(dateSplit[0]) - 1
                    )
                    val day = Integer.parseInt(dateSplit[2])
                    // Maps 0 to Sunday through 6 to Saturday: 1 gives 2, MONDAY; 6 gives 0, raised
                    // to 7, SATURDAY.
                    val addDayOfWeek = (day + 1) % 7
                    calendar.set(
                        Calendar.DAY_OF_WEEK,
                        if (addDayOfWeek <= 0) addDayOfWeek + 7 else addDayOfWeek
                    )
                    // For example, 11-4-4 yields the fourth Thursday of November.
                    calendar.set(
                        Calendar.DAY_OF_WEEK_IN_MONTH,
                        Integer.parseInt(dateSplit[1])
                    )
                }
            }
        }

        // Non-numeric parts make parseInt throw, while the lenient default Calendar rolls
        // out-of-range numbers over.
        return calendar
    }
}
