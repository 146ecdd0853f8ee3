/*
 * Defines the seekbar picker for the maximum character count, which is stored per platform as a
 * decimal string.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class MaxCharacterPickerOptions(
    platform: SocialPlatforms,
    values: List<Int>,
    defaultValue: Int
) : PickerOptions<Int>(
    platform,
    App.getInstance().getString(R.string.picker_max_char_title),
    values,
    defaultValue
) {
    override fun getPreferenceKey() = "MaximumCharacterPickerOptions"
    override val pickerMode = CopyPickerOptionsView.CopyPickerMode.SEEKBAR
    /**
     * Stored text that cannot be parsed falls back to the default instead of throwing.
     */
    override fun parseValue(value: String) =
        runCatching { value.toInt() }.getOrDefault(defaultValue)
    /**
     * The description does not depend on the value and always returns the same resource string.
     */
    override fun formatDescription(value: Int) = App.getInstance()
        .getString(R.string.picker_max_char_desc)
    override fun formatDisplay(value: Int) = value.toString()
    override fun toStorageString(value: Int) = value.toString()
}
