/*
 * A list picker over every CopyHashtagLooks value, which stores each look by its value string and
 * reads it back by matching that string. When tags are given, each row shows a preview of those
 * tags copied in that look in place of the look's description.
 */
package lanrozo.app.util

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.enums.SocialPlatforms

class LookPickerOptions(
    platform: SocialPlatforms,
    pickerDefaultValue: CopyHashtagLooks
) : PickerListOptions<CopyHashtagLooks>(
    platform = platform,
    textHeader = App.getInstance().getString(R.string.picker_look_title),
    values = CopyHashtagLooks.values().toList(),
    defaultValue = pickerDefaultValue
) {
    override fun getPreferenceKey(): String = "LookPickerOptions"

    override fun formatDisplay(value: CopyHashtagLooks): String {
        return value.title
    }

    override fun formatDescription(value: CopyHashtagLooks): String {
        // Keeps the text after the first dot, so "A. Plain" gives " Plain" with its leading space;
        // text with no dot is kept whole.
        return value.description.substringAfter(".")
    }

    override fun toStorageString(value: CopyHashtagLooks): String {
        return value.value
    }

    override fun parseValue(value: String): CopyHashtagLooks {
        // A stored string that matches no look falls back to defaultValue.
        return CopyHashtagLooks.values().find { it.value == value } ?: defaultValue
    }

    /**
     * Each row's idItem equals toStorageString for its look, so a selected row maps straight to
     * the stored value.
     */
    override fun buildPickerItems(tagList: List<String>): List<PickerAdapterInfoData> {
        return values.map { value ->
            PickerAdapterInfoData(
                tvHeader = value.title,
                tvDesc = if(tagList.isEmpty()) value.description else HashtagCopier.createCopyText(
                    tags = tagList,
                    platform = platform,
                    looks = value,
                    tagCount = -1,
                    dotCount = -1,
                    includeHandle = false,
                    fixedTags = emptyList(),
                    maxCharacters = -1
                ),
                idItem = value.value,
            )
        }
    }
}
