/*
 * Keeps a list of picker items and the selected position, and shows the selected item's text. A
 * tap builds a popup menu whose item ids are list indexes; choosing a different entry updates the
 * text and calls the callback given to setItems. The list starts empty, so setItems must run
 * before a tap shows anything.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu

import hashtagmanager.app.R

import lanrozo.app.util.dpToPx

/**
 * Shows the selected item's text; a tap opens the list of items to pick another one.
 */
class DropdownPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var items: List<DropdownPickerItem> = emptyList()
    /**
     * An index into items; it is kept in range by setItems, which clamps it, and by menu picks,
     * whose ids are indexes.
     */
    private var selectedPosition = 0
    private var onSelectionChangedAction: ((DropdownPickerItem) -> Unit)? = null

    /** The key of the selected item; null for "keep same" or while there are no items. */
    val selectedItem: String?
        get() = items.getOrNull(selectedPosition)?.key

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.bg_dropdown)
        setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
        compoundDrawablePadding = dpToPx(8)
        setOnClickListener { showItems() }
    }

    fun setItems(
        items: List<DropdownPickerItem>,
        initialItemPosition: Int,
        iconRes: Int? = null,
        onSelectionChangedAction: ((DropdownPickerItem) -> Unit)? = null
    ) {
        this.items = items
        this.onSelectionChangedAction = onSelectionChangedAction
        // The optional icon sits at the start and the down arrow at the end; 0 means no start
        // icon.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes ?: 0, 0, R.drawable.ic_arrow_down, 0)
        // Clamps the start position: 5 with three items selects 2, and -1 selects 0. With no items
        // it stays 0 and the text is empty. This first select never calls the callback.
        select(initialItemPosition.coerceIn(0, maxOf(0, items.size - 1)))
    }

    private fun select(position: Int) {
        selectedPosition = position
        text = items.getOrNull(position)?.text ?: ""
    }

    private fun showItems() {
        // A new popup is built on each tap, so it always lists the current items.
        val popup = PopupMenu(context, this)
        // Each menu item's id and order are its list index, which the click handler uses to find
        // the item.
        items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.text) }
        popup.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId != selectedPosition) {
                select(menuItem.itemId)
                onSelectionChangedAction?.invoke(items[menuItem.itemId])
            }
            // Returning true marks the menu click as handled.
            true
        }
        popup.show()
    }
}
