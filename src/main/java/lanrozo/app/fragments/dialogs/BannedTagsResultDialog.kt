/*
 * Shows the result of a banned-tag check. newInstance stores the BannedTagsResultArgs as a Gson
 * string under "content", and setupViews reads it back and fills the header, the banned list and
 * the optional normal list before wiring the close button.
 */
package lanrozo.app.fragments.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.util.GeneralKTUtil

/** Result of the banned-tag check: the banned tags found in the text, and its normal tags. */
class BannedTagsResultDialog : BaseDialogFragment() {

    companion object Factory {
        fun newInstance(args: BannedTagsResultArgs): BannedTagsResultDialog {
            val fragment = BannedTagsResultDialog()
            // Kept as JSON in the arguments, so a recreated dialog shows the same result.
            fragment.arguments = Bundle().apply { putString("content", GeneralKTUtil.gson.toJson(args)) }
            return fragment
        }
    }

    override fun getLogTag() = "BannedTagsResultDialog"

    override fun getLayoutResId() = R.layout.dialog_banned_tags_result

    override fun setupViews() {
        val args = GeneralKTUtil.gson.fromJson(arguments?.getString("content"), BannedTagsResultArgs::class.java)

        val tvHeader = findView(R.id.tv_title) as TextView
        val tvBanned = findView(R.id.tv_banned_tags) as TextView
        val lyNormal = findView(R.id.ly_normal)
        val tvNormal = findView(R.id.tv_normal_tags) as TextView

        // With three banned tags the header shows banned_tags_count filled with 3 and the list
        // below it; with none, the header says so and the list is hidden.
        if (args.bannedTags.isEmpty()) {
            tvHeader.setText(R.string.no_banned_tags_found)
            tvBanned.visibility = View.GONE
        } else {
            tvHeader.text = getString(R.string.banned_tags_count, args.bannedTags.size)
            tvBanned.text = GeneralKTUtil.joinHashtags(args.bannedTags)
        }

        // The normal section shows only when requested and non-empty; its text is still set while
        // hidden.
        lyNormal.visibility = if (args.showNormalTags && args.normalTags.isNotEmpty()) View.VISIBLE else View.GONE
        tvNormal.text = GeneralKTUtil.joinHashtags(args.normalTags)

        findView(R.id.dialog_bt).setOnClickListener { dismiss() }
    }
}
