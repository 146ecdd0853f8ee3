/*
 * Shows the saved sets in a full-screen paged list and returns the one tapped. newInstance keeps
 * the callback in a field, setupViews checks it before building anything, then gives
 * SavedTagAdapter a click handler that passes the entity on and dismisses, and feeds the adapter
 * the SAVED paging data.
 */
package lanrozo.app.fragments.dialogs

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.SavedTagAdapter
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.fragments.homepage.saved.SavedDataListFragment

/** Picks one of the saved sets (ETagPlace.SAVED_TAG_SELECT) and hands it to onSelected. */
class SavedTagSelectDialog : BaseDialogFragment() {

    companion object Factory {
        fun newInstance(onSelected: (SavedDataEntity) -> Unit): SavedTagSelectDialog {
            val fragment = SavedTagSelectDialog()
            // The callback cannot go into the arguments, so a recreated dialog closes at once.
            fragment.onSelected = onSelected
            return fragment
        }
    }

    private var onSelected: ((SavedDataEntity) -> Unit)? = null

    override fun getLogTag() = "SavedTagSelectDialog"

    override fun getTheme() = R.style.FullScreenDialog

    override fun getLayoutResId() = R.layout.dialog_saved_tag_select

    override fun setupViews() {
        // Copied into a local val so the null check holds inside the adapter lambda.
        val onSelected = onSelected
        if (onSelected == null) {
            dismiss()
            return
        }
        findView(R.id.back_button).setOnClickListener { dismiss() }

        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SavedTagAdapter {
            onSelected(it)
            dismiss()
        }
        recyclerView.adapter = adapter
        val live: LiveData<PagingData<SavedDataEntity>> = SavedDataListFragment.pagedData(SavedDataSource.SAVED, "")
        // Each PagingData is submitted against the view's lifecycle, so both observation and
        // submission stop when the view is destroyed.
        live.observe(viewLifecycleOwner) { adapter.submitData(viewLifecycleOwner.lifecycle, it) }
    }
}
