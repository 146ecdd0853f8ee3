/*
 * Base for options that are chosen from a list. The mode is fixed to PICKER for every subclass,
 * and each subclass builds its list rows from the current tags.
 */
package lanrozo.app.util

import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

abstract class PickerListOptions<T>(
        platform: SocialPlatforms,
        textHeader: String,
        values: List<T>,
        defaultValue: T
) : PickerOptions<T>(platform, textHeader, values, defaultValue) {

    final override val pickerMode = CopyPickerOptionsView.CopyPickerMode.PICKER
    abstract fun buildPickerItems(tagList: List<String>): List<PickerAdapterInfoData>

}
