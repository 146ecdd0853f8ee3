/*
 * Shows one SettingsListItem as a row of title and current label. A tap opens a PickerDialog with
 * the item's options and stored id. The dialog's callback stores the pick through item.select and
 * then reads the label back, so the row always shows what was stored.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.dialogs.PickerContent
import lanrozo.app.fragments.dialogs.PickerDialog
import lanrozo.app.util.BaseInjector

/**
 * One settings row: its title and current choice. A tap lists the choices; picking one stores it.
 */
class SettingsListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = BaseInjector(context)
    val baseActivity: BaseActivity get() = activityProvider.getHostActivity()

    private val tvTitle: TextView
    private val tvValue: TextView
    /**
     * item stays null until bind, and showChoices returns at once while it is null.
     */
    private var item: SettingsListItem? = null

    init {
        inflate(context, R.layout.settings_list_item_view, this)
        tvTitle = findViewById(R.id.tv_title)
        tvValue = findViewById(R.id.tv_value)
        findViewById<android.view.View>(R.id.main_content).setOnClickListener { showChoices() }
    }

    fun bind(item: SettingsListItem) {
        this.item = item
        tvTitle.setText(item.title)
        refresh()
    }

    /** Shows the stored choice again. */
    fun refresh() {
        // The label is read back from the item rather than from the picked option, so an id that
        // select ignored leaves the old label showing.
        tvValue.text = item?.selectedText() ?: ""
    }

    private fun showChoices() {
        val item = item ?: return
        // The stored id is passed so the dialog can mark the current choice.
        PickerDialog.newInstance(PickerContent(context.getString(item.title), item.options(), item.selectedId())) { id ->
            item.select(id)
            refresh()
        }.show(baseActivity)
    }
}
