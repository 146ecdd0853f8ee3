/*
 * Runs a hashtag search from the finder tab and opens its result. The suggestion list, the search
 * button, the keyboard's search or Enter key and the INTENT_TAG_SEARCH extra read in onStart all
 * end in search, which normalizes the tag, shows the progress dialog and runs TagFindRunner in
 * App's scope. A success is posted to TagRepository.tagFinderResult, which onResult observes to
 * open TagsResultViewActivity, while timed progress messages from the view model are shown on
 * tvProgress through a main-looper handler.
 */
package lanrozo.app.fragments.homepage

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.tagview.TagsResultViewActivity
import lanrozo.app.activities.tagview.TagsResultViewActivityInput
import lanrozo.app.adapters.TagSearchAutoCompleteAdapter
import lanrozo.app.algorithm.TagFindRunner
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.dialogs.TagFinderProgressDialog
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.models.TagFinderResultModel
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.KeyboardUtils
import lanrozo.app.util.extensions.normalizeHashtag
import kotlinx.coroutines.launch
import viewmodel.TagFinderViewModel
import java.util.concurrent.TimeUnit

/**
 * Home tab 2: a hashtag in (typed with suggestions from the offline words, or handed in as
 * INTENT_TAG_SEARCH), TagFindRunner runs behind TagFinderProgressDialog, and the found set opens
 * in TagsResultViewActivity.
 */
class HomeTagFinderFragment : BaseFragment() {

    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var tvProgress: TextView
    private lateinit var adapter: TagSearchAutoCompleteAdapter

    /**
     * Holds the delayed text updates, so clearRemainingMessages and onDestroyView can drop them
     * together.
     */
    private val messageHandler = Handler(Looper.getMainLooper())

    /**
     * Scoped to the activity, so everything in the same activity shares searchFinished and
     * remainingMessages.
     */
    private val viewModel: TagFinderViewModel by activityViewModels()

    override fun getLayoutResId() = R.layout.fragment_home_tag_finder

    override fun getTitle(): String = App.instance.getString(R.string.tagfinder_title)

    override fun setupViews() {
        etSearch = findView(R.id.et_search) as AutoCompleteTextView
        tvProgress = findView(R.id.tv_progress) as TextView

        adapter = TagSearchAutoCompleteAdapter(requireBaseActivity())
        // Suggestions show from the second typed character on.
        etSearch.threshold = 2
        etSearch.setAdapter(adapter)
        etSearch.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            etSearch.setText(item.tag)
            search(item.tag)
        }
        // Either the IME search action or an Enter key event searches; returning true marks the
        // event handled so the default action does not run.
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(etSearch.text.toString())
                true
            } else false
        }
        findView(R.id.bt_search).setOnClickListener { search(etSearch.text.toString()) }

        TagRepository.tagFinderResult.observe(viewLifecycleOwner) { onResult(it) }
        // Messages that the minimized progress dialog hands on are shown here, each at its start.
        viewModel.remainingMessages.observe(viewLifecycleOwner) { showRemainingMessages(it) }
    }

    override fun onStart() {
        super.onStart()
        // A tag handed in by a deep link or a notification is searched once.
        val intent = requireActivity().intent
        val tag = intent.getStringExtra("INTENT_TAG_SEARCH")
        // etSearch is assigned in setupViews, which here runs inside onViewCreated since there is
        // no delay; removing the extra keeps a later onStart from searching the same tag again.
        if (!tag.isNullOrBlank() && view != null) {
            intent.removeExtra("INTENT_TAG_SEARCH")
            etSearch.setText(tag)
            search(tag)
        }
    }

    /** A query that holds no hashtag text is refused with a message; nothing runs. */
    fun search(query: String) {
        // The normalized tag, not the raw query, is what runs and what must not be blank.
        val tag = query.normalizeHashtag
        if (tag.isBlank()) {
            requireBaseActivity().showBasicMessageDialog(getString(R.string.no_text_to_search))
            return
        }
        etSearch.dismissDropDown()
        KeyboardUtils.hideKeyboard(requireBaseActivity())
        TagFinderProgressDialog().show(requireBaseActivity())

        val platform = TagRepository.profileData.platforms
        // App's scope is not tied to this fragment, so the search may outlive it; the result is
        // handed back on the main thread and the failure branch checks isAdded first.
        App.instance.scope.launch {
            val result = runCatching { TagFindRunner(tag, platform).run() }
            App.instance.executors.mainThread.execute {
                // Set on both success and failure, so whatever watches searchFinished learns that
                // the run ended either way.
                viewModel.searchFinished.value = true
                // The result goes to the shared LiveData rather than straight to this fragment,
                // and onResult picks it up through its observer.
                result.onSuccess { TagRepository.tagFinderResult.value = Pair(it, null) }
                result.onFailure { if (isAdded) requireBaseActivity().showBasicMessageDialog(getString(R.string.tag_search_failed)) }
            }
        }
    }

    private fun onResult(result: Pair<TagFinderResultModel, Throwable?>) {
        clearRemainingMessages()
        // Only an error-free pair reaches the result screen.
        if (result.second != null) {
            requireBaseActivity().showBasicMessageDialog(getString(R.string.tag_search_failed))
            return
        }
        val model = result.first
        // Null collections become an empty list; the input travels to the activity as JSON under
        // "input".
        val input = TagsResultViewActivityInput(model.tagEntity, model.tagCollections ?: emptyList())
        val intent = Intent(requireContext(), TagsResultViewActivity::class.java)
        intent.putExtra("input", GeneralKTUtil.gson.toJson(input))
        startActivity(intent)
    }

    private fun showRemainingMessages(messages: List<ProgressRemoteData>?) {
        // Drops any earlier schedule, so a new list replaces it rather than interleaving with it.
        clearRemainingMessages()
        if (messages.isNullOrEmpty()) return
        tvProgress.visibility = View.VISIBLE
        // Delays count from the first message: starts of 5, 8 and 12 give delays of 0, 3000 and
        // 7000 ms.
        val first = messages[0].start
        messages.forEach { message ->
            messageHandler.postDelayed({ if (view != null) tvProgress.text = message.text },
                TimeUnit.SECONDS.toMillis((message.start - first).toLong()))
        }
    }

    private fun clearRemainingMessages() {
        // A null token removes every pending callback and message of this handler.
        messageHandler.removeCallbacksAndMessages(null)
        if (view != null) tvProgress.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Cleared before the view goes so no queued text update outlives it.
        messageHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
