/*
 * Picker option for how many tags to copy. It shows a seekbar over the given integer values,
 * stores the chosen count as its decimal string and restores it through parseValue.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class TagCountPickerOptions(platform: SocialPlatforms, values: List<Int>, defaultValue: Int): PickerOptions<Int>(
    platform = platform,
    textHeader = App.getInstance().getString(R.string.picker_tags_count_title),
    values = values,
    defaultValue = defaultValue,
) {
    override val pickerMode = CopyPickerOptionsView.CopyPickerMode.SEEKBAR

    override fun getPreferenceKey(): String {
        return "TagCountPickerOptions"
    }

    override fun parseValue(value: String): Int {
        // Unparseable or empty saved text gives defaultValue: "12" gives 12, while "abc" gives
        // defaultValue.
        return value.toIntOrNull() ?: defaultValue
    }

    override fun formatDisplay(value: Int): String {
        return value.toString()
    }

    override fun toStorageString(value: Int): String {
        return value.toString()
    }

    override fun formatDescription(value: Int): String {
        return App.getInstance().getString(R.string.picker_tags_count_desc)
    }
}
