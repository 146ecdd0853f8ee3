/*
 * Lists the layouts for copied tags, each with a stored key and string resources for its picker
 * title and description; every platform's copy options start from STANDARD.
 */
package lanrozo.app.enums

import androidx.annotation.StringRes
import hashtagmanager.app.R
import lanrozo.app.App

/**
 * How copied tags are laid out: STANDARD keeps one block in the given order, the others put each
 * tag on its own line sorted by length.
 */
enum class CopyHashtagLooks(val value: String, @StringRes private val titleRes: Int, @StringRes private val descriptionRes: Int) {
    STANDARD("standard", R.string.look_standard, R.string.look_standard_desc),
    ASCENDING("ascending", R.string.look_ascending, R.string.look_ascending_desc),
    DESCENDING("descending", R.string.look_descending, R.string.look_descending_desc);

    /**
     * Resolved through App on each read, as in CopyDividers.
     */
    val title: String get() = App.getInstance().getString(titleRes)
    val description: String get() = App.getInstance().getString(descriptionRes)
}
