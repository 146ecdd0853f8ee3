package lanrozo.app.adapters

import androidx.annotation.DrawableRes

/**
 * One entry of IconDropdownAdapter: its text and icon.
 */
data class AjustItemType(val text: CharSequence, @DrawableRes val icon: Int)
