/*
 * Every field has a default (zero minutes, empty strings), so the class can be constructed without
 * any arguments.
 */
package lanrozo.app.models

data class FirstDayNotificationData(val minutes: Long = 0, val title: String = "",
                                    val desc: String = "")
