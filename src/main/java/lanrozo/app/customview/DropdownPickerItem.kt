package lanrozo.app.customview

/**
 * One entry of a DropdownPickerView. A null key is the "keep same" entry.
 */
data class DropdownPickerItem(val key: String?, val text: String)
