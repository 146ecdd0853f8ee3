/*
 * Lets the user edit a saved option value as a set of tags. setupViews reads the option's saved
 * value, splits its storage string on "#" into tags, binds them to an editable tag collection and
 * starts editing. OK turns the collection's text back into a value through the same option, saves
 * it, hides the keyboard and dismisses. The option is held only in a field set by newInstance, so
 * setupViews needs newInstance to have run on this same instance.
 */
package lanrozo.app.fragments.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import hashtagmanager.app.R
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.util.KeyboardUtils
import lanrozo.app.util.PickerOptions

class FixedTagsEditDialog<T> : BaseDialogFragment() {

    companion object Factory {
        fun <T> newInstance(copyOption: PickerOptions<T>): FixedTagsEditDialog<T> {
            val fragment = FixedTagsEditDialog<T>()
            val args = Bundle()
            fragment.arguments = args

            // This is kept in a field, not in the arguments Bundle, so a recreated fragment has it
            // null and setupViews stops after dismiss().
            fragment.copyOption = copyOption

            return fragment
        }
    }

    private lateinit var tagCollection: TagCollectionView
    private lateinit var okButton: Button

    /**
     * Null until newInstance sets it; onOkClick uses !! because setupViews has already dismissed
     * when it is null.
     */
    private var copyOption: PickerOptions<T>? = null

    override fun getLogTag() = "FixedTagsEditDialog"
    override fun getLayoutResId() = R.layout.dialog_fixed_tags_edit

    override fun setupViews() {
        if (copyOption == null) {
            dismiss()
            return
        }

        tagCollection = findView(R.id.tag_collection) as TagCollectionView
        okButton = findView(R.id.dialog_bt) as Button

        val copyOption = copyOption!!

        // A storage string with no "#" gives an empty list, and blank pieces are dropped, so
        // "#a##b" becomes the tags "a" and "b".
        val tags = if (copyOption.toStorageString(copyOption.readSavedValue()).contains("#")) {
            copyOption
                .toStorageString(copyOption.readSavedValue())
                .split("#").filter { it.isNotBlank() }
                .map { ViewTagData(it) }
                .toMutableList()
        }
        else mutableListOf<ViewTagData>()

        tagCollection.bindData(ViewTagCollectionData("", tags, isEditable = true, titleVisible = false), listOf())
        tagCollection.startEditing()

        okButton.setOnClickListener { onOkClick(it) }
    }

    private fun onOkClick(view: View) {
        // The value is rebuilt by parseValue from the collection's text, so the round trip from
        // tags to value depends on that option's parsing.
        copyOption!!.saveValue(copyOption!!.parseValue(tagCollection.dataAsText), true)
        KeyboardUtils.hideKeyboard(getBaseActivity())
        dismiss()
    }
}
