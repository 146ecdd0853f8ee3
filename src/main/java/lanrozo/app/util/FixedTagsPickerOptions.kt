/*
 * Picker option for a fixed set of tags that the user types in: it offers no selectable values,
 * stores the typed text as space-separated normalized tags, and reads the tags back by splitting
 * the saved text on '#'.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.normalizeTag

class FixedTagsPickerOptions(platform: SocialPlatforms): PickerOptions<String>(
    platform = platform,
    textHeader = App.getInstance().getString(R.string.picker_fixed_title),
    values = emptyList<String>(),
    defaultValue = "-",
) {
    override val pickerMode = CopyPickerOptionsView.CopyPickerMode.FIXED

    override fun getPreferenceKey(): String {
        return "FixedTagsPickerOptions"
    }

    override fun parseValue(value: String): String {
        return value
    }

    override fun toStorageString(value: String): String {
        var finalValue = value
        // Text before the first '#' is dropped, and each later piece is normalized and joined to
        // the others with one space. For "x#a#b" the result is normalized "a", a space, then
        // normalized "b". Input without '#' is stored as given.
        if (value.contains("#")) {
            val split = value.split("#")
            finalValue = split[1].normalizeTag()
            for (i in 2 until split.size) {
                finalValue += " ${split[i].normalizeTag()}"
            }
        }
        return finalValue
    }

    override fun formatDescription(value: String): String {
        return App.getInstance().getString(R.string.picker_fixed_desc)
    }

    override fun formatDisplay(value: String): String {
        return App.getInstance().getString(R.string.edit_underline)
    }

    fun getTags(): List<String> {
        val value = readSavedValue()
        // The pieces after the first '#' are returned untrimmed, so a saved "#a #b" gives ["a ",
        // "b"]. Text with no '#' gives an empty list.
        return if (value.contains("#")) {
            val split = value.split("#")
            split.subList(1, split.size)
        } else {
            listOf()
        }
    }
}
