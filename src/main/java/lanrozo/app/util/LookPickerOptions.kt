package lanrozo.app.util

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.enums.SocialPlatforms

/**
 * List picker offering every CopyHashtagLooks value in enum order.
 */
class LookPickerOptions(
    platform: SocialPlatforms,
    pickerDefaultValue: CopyHashtagLooks
) : PickerListOptions<CopyHashtagLooks>(
    platform = platform,
    name = App.getInstance().getString(R.string.picker_look_title),
    pickerValues = CopyHashtagLooks.values().toList(),
    pickerDefaultValue = pickerDefaultValue
) {
    override val preferenceKey: String
        get() = "LookPickerOptions"

    override fun formatDisplay(value: CopyHashtagLooks): String {
        return value.title
    }

    override fun formatDescription(value: CopyHashtagLooks): String {
        // Shows the text after the first ".", or the whole description when it has none.
        return value.description.substringAfter(".")
    }

    override fun formatValue(value: CopyHashtagLooks): String {
        return value.value
    }

    /**
     * A stored value that matches no look falls back to the default.
     */
    override fun parseValue(value: String): CopyHashtagLooks {
        return CopyHashtagLooks.values().find { it.value == value } ?: pickerDefaultValue
    }

    /**
     * With tags given, each item previews the copy text in that look. Without tags, it shows the
     * full description, not cut at ".".
     */
    override fun getPickerListItems(tagList: List<String>): List<PickerAdapterInfoData> {
        return pickerValues.map { value ->
            PickerAdapterInfoData(
                title = value.title,
                description = if(tagList.isEmpty()) value.description else HashtagCopier.createCopyText(
                    tagList = tagList,
                    platform = platform,
                    look = value,
                    -1,
                    -1,
                    false,
                    excludedTags = emptyList(),
                    maxTagCount = -1
                ),
                value = value.value,
            )
        }
    }
}
