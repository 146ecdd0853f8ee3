/*
 * Holds one copy setting for one platform: its choices, its default, and how a value is parsed,
 * displayed and stored as a string in the app preferences. Both reads and writes use the
 * preference key joined by an underscore to the platform value. createView hands the option to a
 * CopyPickerOptionsView to render.
 */
package lanrozo.app.util

import android.os.Handler
import android.view.ViewGroup
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

abstract class PickerOptions<T>(
    val platform: SocialPlatforms,
    val textHeader: String,
    val values: List<T>,
    protected val defaultValue: T
) {
    /**
     * The no-argument Handler binds to the creating thread's looper, so options must be built on a
     * thread that has a looper, such as the main thread.
     */
    private val handler = Handler()

    abstract fun getPreferenceKey(): String
    abstract val pickerMode: CopyPickerOptionsView.CopyPickerMode
    abstract fun parseValue(value: String): T
    abstract fun formatDescription(value: T): String
    abstract fun formatDisplay(value: T): String
    abstract fun toStorageString(value: T): String

    fun readSavedValue(): T {
        val preferenceTag = getPreferenceKey() + "_" + platform.value
        val saved = AppPrefs.prefs.getString(preferenceTag, null)
        // A missing or blank stored string returns the default without calling parseValue.
        if (saved.isNullOrBlank()) return defaultValue
        return parseValue(saved)
    }

    fun saveValue(value: T, immediateWrite: Boolean = false) {
        // Cancelling pending posts first means a burst of calls writes only the last value, 100 ms
        // after the final call.
        handler.removeCallbacksAndMessages(null)
        // Comparing storage strings skips both the write and the recent-hashtags change flag when
        // the value is unchanged.
        if (toStorageString(readSavedValue()) == toStorageString(value)) return

        if (immediateWrite) {
            val editor = AppPrefs.prefs.edit()
            editor.putString(getPreferenceKey() + "_" + platform.value, toStorageString(value))
            editor.apply()
            App.getInstance().getDataRepository().getRecentHashtagsChanged().setValue(true)
        } else {
            handler.postDelayed({
                val editor = AppPrefs.prefs.edit()
                editor.putString(getPreferenceKey() + "_" + platform.value, toStorageString(value))
                editor.apply()
                App.getInstance().getDataRepository().getRecentHashtagsChanged().setValue(true)
            }, 100L)
        }
    }

    fun createView(activity: BaseActivity, tagList: List<String>): ViewGroup {
        val pickerView = CopyPickerOptionsView(activity)
        pickerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pickerView.bindOption(this, tagList)
        return pickerView
    }
}
