/*
 * Builds a dropdown of post length choices from every PostLengthEnum entry, with the enum id as
 * the key and the localized text as the label. It preselects the entry matching the length saved
 * in the profile data. The current choice is read back through value.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.util.BaseInjector

class PostLengthPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var content: ViewGroup
    private lateinit var pickerView: DropdownPickerView
    private val baseActivityProvider = BaseInjector(context)

    init {
        initView(context, attrs, defStyleAttr)
    }

    val baseActivity: BaseActivity
        get() = baseActivityProvider.getHostActivity()

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.view_language_picker, this) as ViewGroup
        pickerView = content.findViewById(R.id.view)

        val items: MutableList<DropdownPickerItem> = mutableListOf()
        PostLengthEnum.values().forEach {
            items += DropdownPickerItem(it.id, context.getString(it.text))
        }

        // Matches the saved id against item keys. If the saved id matches no entry, the result is
        // -1 and the first option is used instead.
        var index: Int = items.indexOfFirst {
            it.key == App.app.dataRepository.profileData.postLength.id
        }
        if (index == -1)
            index = 0

        pickerView.setItems(items, index, null)
    }

    /**
     * The selection is non-null asserted, so this throws a NullPointerException if the picker
     * reports no selected item.
     */
    val value: String
        get() = pickerView.selectedItem!!
}
