/*
 * Defines four actions offered on a tag list, each with a numeric value from 0 to 3, an icon
 * drawable resource id and a label string resource id.
 */
package lanrozo.app.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import hashtagmanager.app.R

enum class TagListActions(
    val value: Int,
    @DrawableRes val drawableRes: Int = 0,
    @StringRes val stringRes: Int
) {
    COPY(value = 0, drawableRes = R.drawable.copy_ic, stringRes = R.string.copy),
    ADD_TO_LIST(value = 1, drawableRes = R.drawable.add_to_list, stringRes = R.string.add_to_list),
    ANALYZE(value = 2, drawableRes = R.drawable.analyze, stringRes = R.string.analyze),
    EDIT(
        value = 3,
        drawableRes = R.drawable.edit,
        stringRes = R.string.edit,
    )
}
