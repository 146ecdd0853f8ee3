/*
 * A checkbox picker for one platform that asks whether to add the user's handle, with "@" and the
 * handle from remote config filled into the header and the description. The choice is stored as
 * the text of a Boolean under a fixed key.
 */
package lanrozo.app.util

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class HandlePickerOptions(
    platform: SocialPlatforms,
    pickerDefaultValue: Boolean
) : PickerOptions<Boolean>(
    platform = platform,
    textHeader = App.getInstance().getString(
        R.string.picker_add_handle_title,
        "@",
        RemoteConfig.SocialHandlesConfig.value.getValueForPlatform(platform)
    ),
    values = listOf(true, false),
    defaultValue = pickerDefaultValue
) {
    override val pickerMode: CopyPickerOptionsView.CopyPickerMode
        get() = CopyPickerOptionsView.CopyPickerMode.CHECKBOX
    /**
     * The same key for every platform; any scoping by platform is left to the base class.
     */
    override fun getPreferenceKey(): String = "HandlePickerOptions"

    override fun formatDisplay(value: Boolean): String {
        return value.toString()
    }

    /**
     * The same text for both values, since only the platform's handle changes it.
     */
    override fun formatDescription(value: Boolean): String {
        return App.getInstance().getString(
            R.string.picker_add_handle_desc,
            "@",
            RemoteConfig.SocialHandlesConfig.value.getValueForPlatform(platform)
        )
    }

    override fun toStorageString(value: Boolean): String {
        return value.toString()
    }

    /**
     * Kotlin's toBoolean gives true only for "true" in any case, so every other stored string
     * becomes false and not defaultValue.
     */
    override fun parseValue(value: String): Boolean {
        return try {
            value.toBoolean()
        } catch (t: Throwable) {
            defaultValue
        }
    }
}
