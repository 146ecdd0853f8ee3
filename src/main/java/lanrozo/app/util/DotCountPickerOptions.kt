/*
 * Backs the dot count picker as a seekbar of integers, which are stored as decimal strings and
 * read back with a fallback to the default.
 */
package lanrozo.app.util

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class DotCountPickerOptions(
    platform: SocialPlatforms,
    values: List<Int>,
    defValue: Int
) : PickerOptions<Int>(
    platform,
    App.app.getString(R.string.picker_dots_title),
    values,
    defValue
) {
    override fun formatDisplay(value: Int): String =
        value.toString()

    /**
     * Every value shows the same description text.
     */
    override fun formatDescription(value: Int): String =
        App.app.getString(R.string.picker_dots_desc)

    override fun toStorageString(value: Int): String =
        value.toString()

    /**
     * Any failure to parse, such as "" or "abc", yields defaultValue, so a bad stored value does
     * not throw.
     */
    override fun parseValue(value: String): Int = try {
        value.toInt()
    } catch (_: Throwable) {
        defaultValue
    }

    override val pickerMode: CopyPickerOptionsView.CopyPickerMode =
        CopyPickerOptionsView.CopyPickerMode.SEEKBAR

    override fun getPreferenceKey(): String =
        "DotCountPickerOptions"
}
