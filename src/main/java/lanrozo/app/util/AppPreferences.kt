/*
 * Wraps one private SharedPreferences file with a getter and a setter per key. Most writes go
 * through apply, which updates the in-memory values at once and saves in the background;
 * setTagSetCopyPending alone uses commit. Lists are kept as newline-joined strings, and stored
 * times come from getRealTimestampViaCache.
 */
package lanrozo.app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import lanrozo.app.App
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The same store, reached under its shorter name. */
typealias AppPrefs = AppPreferences

/**
 * The app's own settings and counters, kept in one SharedPreferences file.
 */
object AppPreferences {

    /**
     * Lazy, so the file opens on first use rather than when the object loads.
     */
    val prefs: SharedPreferences by lazy {
        App.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    private fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    private fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getRealTimestampViaCache(): Long = System.currentTimeMillis()

    fun currentDate(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(getRealTimestampViaCache()))

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25, returned as 26.
     */
    fun dpToPx(dp: Int): Int = Math.round(dpToPx(dp.toFloat()))

    fun dpToPx(dp: Float): Float = dp * App.getInstance().resources.displayMetrics.density

    // Remote config state (RemoteConfigFetcher, SplashActivity, the "refreshConfig" push)
    fun currentStatusCode(): Int = prefs.getInt("remoteStatus", 0)
    fun setRemoteStatus(code: Int) = putInt("remoteStatus", code)
    fun isRefreshNeeded(): Boolean = prefs.getBoolean("needsRefresh", false)
    fun setNeedsRefresh(needsRefresh: Boolean) = putBoolean("needsRefresh", needsRefresh)
    fun pendingVersion(): Int = prefs.getInt("pendingConfigVersion", 0)
    fun setActiveVersion(version: Int) = putInt("activeConfigVersion", version)
    /**
     * Read from the remote config's fetch info, not from this file.
     */
    fun getRemoteSuccessfulFetchLastTime(): Long = App.getInstance().remoteConfig.info.fetchTimeMillis

    // Time of the last app-start data fetch (RemoteConfigCallable); 0 forces the next one.
    fun getAppStartTime(): Long = prefs.getLong("appStartTime", 0L)
    fun setAppStartTime(time: Long) = putLong("appStartTime", time)

    fun saveFcmToken(token: String) = putString("fcmToken", token)

    /**
     * The !! relies on getStringSet returning the given default when the key is missing.
     */
    fun isWalkthroughShown(id: String): Boolean = id in prefs.getStringSet("shownWalkthroughs", emptySet())!!
    /**
     * Stores a new set built with + rather than changing the one read back; adding an id that is
     * already there changes nothing.
     */
    fun saveShownWalkthroughId(id: String) =
        prefs.edit().putStringSet("shownWalkthroughs", prefs.getStringSet("shownWalkthroughs", emptySet())!! + id).apply()

    // Times the bundled offline data went into the database; 0 while not loaded.
    fun getOfflineQuoteDataSet(): Long = prefs.getLong("offlineQuotes", 0L)
    /**
     * Stores the load time, so any nonzero value means loaded.
     */
    fun setOfflineQuotesLoaded() = putLong("offlineQuotes", getRealTimestampViaCache())
    fun getOfflineWordDataSet(): Long = prefs.getLong("offlineWords", 0L)
    fun setOfflineWordDataSet() = putLong("offlineWords", getRealTimestampViaCache())
    // Set while the tag sets of a 5 to 6 database upgrade are not yet copied (AppDatabase).
    fun isTagSetCopyPending(): Boolean = prefs.getBoolean("tagSetCopyPending", false)
    /**
     * commit writes at once and returns whether it succeeded, so the pending flag is on disk
     * before the copy goes on.
     */
    fun setTagSetCopyPending(pending: Boolean) = prefs.edit().putBoolean("tagSetCopyPending", pending).commit()

    // A list stored one item a line.
    private fun getLines(key: String): List<String> = prefs.getString(key, "")!!.split("\n").filter { it.isNotEmpty() }
    private fun putLines(key: String, lines: List<String>) = putString(key, lines.joinToString("\n"))

    fun getSelectedTags(): List<String> = getLines("selectedTags")
    fun saveSelectedTags(tags: List<String>) = putLines("selectedTags", tags)

    // Most recently used first
    fun getEmojiOrder(): List<String> = getLines("emojiOrder")
    /**
     * Moves the emoji to the front and drops its older place: [a, b, c] with b used becomes [b, a,
     * c].
     */
    fun markEmojiUsed(emoji: String) = putLines("emojiOrder", listOf(emoji) + getEmojiOrder().filter { it != emoji })
    fun getFontOrder(): List<String> = getLines("fontOrder")
    fun markFontUsed(fontId: String) = putLines("fontOrder", listOf(fontId) + getFontOrder().filter { it != fontId })

    // Free hashtag copies used (compared with RetryCountConfig)
    fun getCopyCount(): Int = prefs.getInt("copyCount", 0)
    fun increaseCopyCount() = putInt("copyCount", getCopyCount() + 1)

    /**
     * Free AI tool use counts by day: setting the count for today makes the days used those before
     * today plus the count, so 1 marks today as used once however often it is set.
     */
    var usageCount: Int
        get() = if (prefs.getString("usageDay", null) == today()) prefs.getInt("usageCount", 0) else 0
        set(value) {
            // On the first set of a new day, the old day's count is folded into usageDaysBefore.
            // With 3 before and 1 stored for yesterday, setting 1 today stores 4 before, today's
            // date and a count of 1, so getDaysUsed gives 5.
            if (prefs.getString("usageDay", null) != today()) {
                prefs.edit().putInt("usageDaysBefore", getDaysUsed()).putString("usageDay", today()).apply()
            }
            putInt("usageCount", value)
        }

    /**
     * The US locale keeps the digits ASCII, so the day string compares equal whatever the device
     * language; the day follows the default time zone.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(getRealTimestampViaCache()))

    fun getDaysUsed(): Int = prefs.getInt("usageDaysBefore", 0) + prefs.getInt("usageCount", 0)

    var lastEvent: String?
        get() = prefs.getString("lastEvent", null)
        set(value) = putString("lastEvent", value)

    /** The install time, for when the server gives no first-open time. */
    val fallbackTime: Long?
        get() = runCatching {
            // Any exception from the package manager yields null.
            App.getInstance().packageManager.getPackageInfo(App.getInstance().packageName, 0).firstInstallTime
        }.getOrNull()

    /**
     * 0 means no first-open time has been stored.
     */
    fun getFirstOpenTime(): Long = prefs.getLong("firstOpenTime", 0L)
    fun setFirstOpenTime(time: Long) = putLong("firstOpenTime", time)

    fun getDownloadFileCreated(): Long = prefs.getLong("downloadFileCreated", 0L)
    fun markDownloadFileCreated() = putLong("downloadFileCreated", getRealTimestampViaCache())

    // Reminder notifications (AlarmScheduler, AlarmBroadcastReceiver)
    fun isNotificationDisabled(): Boolean = !NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled()
    fun getNotificationCount(): Int = prefs.getInt("notificationCount", 0)
    fun setNotificationCount(count: Int) = putInt("notificationCount", count)
    fun setAlarmSet(set: Boolean) = putBoolean("alarmSet", set)
}
