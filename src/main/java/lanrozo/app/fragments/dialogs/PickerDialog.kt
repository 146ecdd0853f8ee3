/*
 * Shows a full-screen list picker. newInstance stores the PickerContent as JSON in the arguments
 * and keeps the pick callback in a field. setupViews reads the JSON back, shows the header as the
 * title and passes the entries and chosen id to a PickerAdapter in a vertical list. Picking an
 * entry reports its id and closes the dialog, and the back button closes it without a report.
 */
package lanrozo.app.fragments.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.collections.constants.Constants
import androidx.core.app.messages.StringConstants
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dravirio.soc.src.util.GPUtil
import hashtagmanager.app.R
import lanrozo.app.adapters.PickerAdapter
import lanrozo.app.util.GeneralKTUtil

class PickerDialog : BaseDialogFragment() {

    companion object Factory {
        fun newInstance(content: PickerContent, pickEvent: (idString: String) -> Unit): PickerDialog {
            val fragment = PickerDialog()

            val args = Bundle()
            args.putString("content", GPUtil.getGson().toJson(content))
            fragment.arguments = args

            // A lambda cannot go into the Bundle, so the callback is kept only in this field.
            fragment.pickEvent = pickEvent

            return fragment
        }
    }

    private lateinit var titleView: TextView
    private lateinit var backButton: ImageButton

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PickerAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager

    private lateinit var content: PickerContent
    /**
     * Null until newInstance sets it; setupViews checks it before the adapter's lambda uses it
     * with !!.
     */
    private var pickEvent: ((idString: String) -> Unit)? = null

    override fun getLogTag(): String = StringConstants.pickerDialogFragmentName

    override fun getTheme() = R.style.FullScreenDialog

    override fun getLayoutResId() = R.layout.dialog_picker

    override fun setupViews() {
        // pickEvent is only set by newInstance, so after recreation it is null and dismiss() is called
        // instead of building the list.
        if (pickEvent == null) {
            dismiss()
            return
        }

        // Content is rebuilt from JSON on every setupViews, so the list shows what newInstance
        // serialized, not the original object.
        content = GeneralKTUtil.gson.fromJson(arguments?.getString(Constants.contentKey), PickerContent::class.java)

        titleView = findView(R.id.tv_title) as TextView
        backButton = findView(R.id.back_button) as ImageButton

        recyclerView = findView(R.id.recyclerView) as RecyclerView

        titleView.text = content.tvHeader

        backButton.setOnClickListener { onBackClick(it) }

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // Picking an entry passes its id to pickEvent first, then calls dismiss().
        adapter = PickerAdapter(getBaseActivity(), content.pickerData, content.chosenId) {
            pickEvent!!(it)
            dismiss()
        }

        recyclerView.adapter = adapter
    }

    /**
     * Closes without calling pickEvent, so the caller sees no id.
     */
    private fun onBackClick(view: View) {
        dismiss()
    }
}
