/*
 * Lists the separators that can go between copied tags, each with a stored key, the separator text
 * and string resources for its picker title and description; SocialPlatforms offers every entry to
 * DividerPickerOptions with SPACE preselected.
 */
package lanrozo.app.enums

import androidx.annotation.StringRes
import hashtagmanager.app.R
import lanrozo.app.App

/**
 * What goes between two copied tags. value is the stored key; the description's text after its
 * first "." is the short form shown under the picker.
 */
enum class CopyDividers(val value: String, val divider: String, @StringRes private val titleRes: Int, @StringRes private val descriptionRes: Int) {
    NOTHING("nothing", "", R.string.divider_nothing, R.string.divider_nothing_desc),
    SPACE("space", " ", R.string.divider_space, R.string.divider_space_desc),
    COMMA("comma", ",", R.string.divider_comma, R.string.divider_comma_desc),
    DOT("dot", "•", R.string.divider_dot, R.string.divider_dot_desc);

    /**
     * Looked up through App on each read, not kept in the entry.
     */
    val title: String get() = App.getInstance().getString(titleRes)
    val description: String get() = App.getInstance().getString(descriptionRes)
}
