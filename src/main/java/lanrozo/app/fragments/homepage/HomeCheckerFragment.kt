/*
 * Hosts a home-page screen with two banned-hashtag tools. One checks a pasted text and shows the
 * normal and banned tags in a result dialog. The other searches banned tags by a query and lists
 * the matches inline. `setupViews` binds every view and wires the three buttons. Both network
 * handlers follow the same order: read the input, hide the keyboard, validate, show loading, call
 * the service on the app-wide coroutine scope, then update the UI on the UI thread only if the
 * fragment is still attached.
 */
package lanrozo.app.fragments.homepage

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.SearchBannedTagsInput
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.fragments.dialogs.BannedTagsResultArgs
import lanrozo.app.fragments.dialogs.BannedTagsResultDialog
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.KeyboardUtils
import kotlinx.coroutines.launch
import viewmodel.BannedTagsViewModel

class HomeCheckerFragment : BaseHomePageFragment() {

    private lateinit var textCheckET: EditText
    private lateinit var btCheckText: MaterialButton
    private lateinit var tvBanSearch: EditText
    private lateinit var btBanSearch: MaterialButton
    private lateinit var btClear: MaterialButton
    private lateinit var bannedTagsCollection: TagCollectionView
    private lateinit var lyBanneds: ViewGroup
    private lateinit var tvBannedHeader: TextView
    private lateinit var viewFill: View
    private lateinit var cardViewChecker: View

    private val viewModel: BannedTagsViewModel by activityViewModels()

    override fun getLayoutResId() = R.layout.fragment_home_checker

    override fun getTitle(): String {
        return App.getInstance().getString(R.string.black_check_title)
    }

    override fun setupViews() {

        textCheckET = findView(R.id.et_checkban) as EditText

        btCheckText = findView(R.id.bt_check_tags) as MaterialButton

        tvBanSearch = findView(R.id.tag_search) as EditText

        btBanSearch = findView(R.id.bt_search_tags) as MaterialButton

        btClear = findView(R.id.bt_clear) as MaterialButton

        bannedTagsCollection = findView(R.id.banned_tags) as TagCollectionView

        lyBanneds = findView(R.id.ly_banneds) as ViewGroup

        tvBannedHeader = findView(R.id.tv_header3) as TextView

        viewFill = findView(R.id.view_fill)

        cardViewChecker = findView(R.id.iv_card)
        // Deferred with post so the card has been measured; reading its height directly in
        // setupViews would give zero before the first layout pass.
        cardViewChecker.post { adjustFillHeight() }

        // The underline flag is OR-ed in so any paint flags already set on the button are kept.
        btClear.paintFlags = btClear.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        btCheckText.setOnClickListener(this::onCheckTextClick)
        btBanSearch.setOnClickListener(this::onBanSearchClick)
        btClear.setOnClickListener(this::onClearClick)

    }

    override fun shouldShowBackButton() = true

    // Makes the filler view 80dp taller than the checker card once it has been laid out
    private fun adjustFillHeight() {
        // The posted runnable can run after the fragment is detached, so this skips touching the
        // views in that case. For example, a 400 px card gives a 560 px filler if dpToPx(80)
        // returns 160.
        if (isAdded) {
            val layoutParams = viewFill.layoutParams
            layoutParams.height = cardViewChecker.height + AppPreferences.dpToPx(80)
            viewFill.layoutParams = layoutParams
        }
    }

    private fun onCheckTextClick(view: View) {
        val tags = textCheckET.text.toString()
        KeyboardUtils.hideKeyboard(requireBaseActivity())
        // Blank or whitespace-only input never reaches the service; it gets an explanatory dialog
        // instead.
        if (tags.isNotBlank()) {
            // This only tests for a '#' anywhere in the text. So "hello #" is sent to the service,
            // while "hello" gets the no-tag message.
            if (tags.indexOf("#") != -1) {
                showLoading()
                // The app-wide scope outlives this fragment, which is why the result is checked
                // against isAdded and the activity's finishing state before any UI work.
                App.getInstance().scope.launch {
                    val result = CallableServices.callCheckBannedTags(CheckBannedTagsInput(tags))
                    if (isAdded && !requireBaseActivity().isFinishing) {
                        // UI changes are posted to the main thread because the coroutine's
                        // dispatcher is not guaranteed to be the UI thread.
                        requireBaseActivity().runOnUiThread {
                            hideLoading(true)
                            BannedTagsResultDialog.newInstance(
                                BannedTagsResultArgs(result.normalTags, true, result.bannedTags)
                            ).show(requireBaseActivity())
                        }
                    }
                }
            } else {
                requireBaseActivity().showBasicMessageDialog(getString(R.string.no_tag_in_text_to_check))
            }
        } else {
            requireBaseActivity().showBasicMessageDialog(getString(R.string.no_text_to_check))
        }
    }

    /**
     * Searches banned tags matching the query and shows either a bold "found" header with a
     * read-only tag list or a normal-weight "none found" header.
     */
    private fun onBanSearchClick(view: View) {
        val input = tvBanSearch.text.toString()
        KeyboardUtils.hideKeyboard(requireBaseActivity())
        if (input.isNotBlank()) {
            showLoading()
            App.getInstance().scope.launch {
                val result = CallableServices.callSearchBannedTags(SearchBannedTagsInput(input))
                if (isAdded && !requireBaseActivity().isFinishing) {
                    requireBaseActivity().runOnUiThread {
                        hideLoading(true)
                        // When there are no matches, the collection is hidden rather than cleared,
                        // so old tags stay bound but are not visible.
                        if (result.bannedTags.isEmpty()) {
                            bannedTagsCollection.visibility = View.GONE
                            tvBannedHeader.setTypeface(null, Typeface.NORMAL)
                            tvBannedHeader.setText(R.string.no_banneds_search)
                        } else {
                            tvBannedHeader.setTypeface(null, Typeface.BOLD)
                            tvBannedHeader.setText(R.string.banned_tags_found)
                            bannedTagsCollection.visibility = View.VISIBLE
                            // The collection is bound as non-editable with no second tag list, and
                            // the original tag string is the matches joined back as hashtags.
                            bannedTagsCollection.bindData(
                                ViewTagCollectionData(
                                    "",
                                    result.bannedTags.map { ViewTagData(it) }.toMutableList(),
                                    emptyList(),
                                    ETagSetSource.TAG_POOL,
                                    currentPlace = ETagPlace.TAG_POOL,
                                    originalTagString = GeneralKTUtil.joinHashtags(result.bannedTags),
                                    isEditable = false
                                ),
                                emptyList(),
                                omitable = true
                            )
                        }
                        // The results panel is revealed in both branches, so the header message is
                        // shown even for an empty result.
                        lyBanneds.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            requireBaseActivity().showBasicMessageDialog(getString(R.string.no_text_to_search))
        }
    }

    private fun onClearClick(view: View) {
        // Clearing only hides the panel and empties the query; the bound tags stay in place until
        // the next search rebinds them.
        lyBanneds.visibility = View.GONE
        tvBanSearch.setText("")
    }
}
