/*
 * Backs the divider picker, whose title comes from a string resource, by mapping each CopyDividers
 * value to its title, its description and its value string for storage, and back again. Picker
 * rows show either the plain description or, when tags are given, the tags as HashtagCopier would
 * copy them with that divider.
 */
package lanrozo.app.util

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.CopyDividers
import lanrozo.app.enums.SocialPlatforms

class DividerPickerOptions(
    platform: SocialPlatforms,
    values: List<CopyDividers>,
    defValue: CopyDividers
) : PickerListOptions<CopyDividers>(
    platform,
    App.app.getString(R.string.picker_divider_title),
    values,
    defValue
) {
    override fun formatDisplay(value: CopyDividers): String =
        value.title

    /**
     * Keeps the text after the first dot, so a description "A. B" gives " B" with its leading
     * space, while one with no dot comes back whole.
     */
    override fun formatDescription(value: CopyDividers): String =
        value.description.substringAfter(".")

    override fun toStorageString(value: CopyDividers): String =
        value.value

    /**
     * A stored string that matches no divider's value falls back to defaultValue instead of
     * failing.
     */
    override fun parseValue(value: String): CopyDividers =
        CopyDividers.values().firstOrNull { it.value == value } ?: defaultValue

    // With tags present, the description previews the tags joined by this divider
    override fun buildPickerItems(tagList: List<String>): List<PickerAdapterInfoData> =
        values.map { option ->
            PickerAdapterInfoData(
                tvHeader = option.title,
                tvDesc = if (tagList.isEmpty()) option.description else HashtagCopier.createCopyText(
                    tagList,
                    platform,
                    tagCount = -1,
                    dotCount = -1,
                    includeHandle = false,
                    copySpacer = option,
                    fixedTags = emptyList(),
                    maxCharacters = -1
                ),
                idItem = option.value
            )
        }

    override fun getPreferenceKey(): String = "DividerPickerOptions"
}
