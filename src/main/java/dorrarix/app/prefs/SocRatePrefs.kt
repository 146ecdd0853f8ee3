/*
 * Keeps install time and open counts in a preferences file saved by commit. Building the single
 * instance records the install time once and counts one open.
 */
package dorrarix.app.prefs

import android.content.Context
import dev.fatihdogan.android.spreferences.SPreferences

class SocRatePrefs private constructor(context: Context) : SPreferences(context, "socanalytics", SPreferences.SaveMode.COMMIT) {
    internal var installTime: Long by SPreferences.LongDelegate()
    internal var appOpenTimes: Int by SPreferences.IntDelegate()
    internal var lastShownTime: Long by SPreferences.LongDelegate()


    init {
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
        }
        // The cap keeps the counter from overflowing.
        if (appOpenTimes < Int.MAX_VALUE - 1) {
            appOpenTimes += 1
        }
    }

    internal fun setLastShownTime() {
        lastShownTime = System.currentTimeMillis()
    }

    companion object {
        private lateinit var instance: SocRatePrefs

        fun getInstance(context: Context): SocRatePrefs {
            // Only the first call builds the instance, and later contexts are ignored.
            if (!::instance.isInitialized) {
                instance = SocRatePrefs(context)
            }
            return instance
        }
    }
}
