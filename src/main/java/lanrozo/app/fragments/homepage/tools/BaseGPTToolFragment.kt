/*
 * Shared flow for the single-shot AI tools. setupViews binds the input, the optional language
 * picker and the example row, then wires generate. onGenerateClick checks the input and free-use
 * state, then runs the subclass's callTool on the application scope. A successful reply is stored
 * through newEntity and shown. Subclasses supply the saved type, layout, tool call and sample, and
 * bind their own pickers after super.setupViews.
 */
package lanrozo.app.fragments.homepage.tools

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.SuggestionAdapter
import lanrozo.app.adapters.SuggestionTagAdapter
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.callables.input.GPTToolsType
import lanrozo.app.customview.GPTSavedDataView
import lanrozo.app.customview.LanguagePickerView
import lanrozo.app.enums.Languages
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.KeyboardUtils
import kotlinx.coroutines.launch

/**
 * An AI tool screen: the text typed in R.id.et_content (held to charLimit), the tool's pickers,
 * example inputs from its GPTToolsType, and R.id.bt_generate. Each reply is stored as a HISTORY
 * SavedDataEntity of savedDataType and shown in R.id.gpt_result. Free users past their free uses
 * get the paywall, with a locked sample result when DummyAiToolResultConfig is on.
 */
abstract class BaseGPTToolFragment : BaseHomePageFragment() {

    protected lateinit var etContent: EditText
    private lateinit var resultView: GPTSavedDataView
    /**
     * Looked up with findViewById rather than findView, so layouts without a language picker leave
     * it null and callTool then sends a null language.
     */
    protected var languagePicker: LanguagePickerView? = null

    /**
     * Must name a type whose gptType is set, because toolType unwraps it with !! for the title and
     * examples.
     */
    abstract val savedDataType: SavedDataType

    /** The tool of the saved type, which each tool's saved type names. */
    val toolType: GPTToolsType get() = savedDataType.gptType!!

    /** Tools that take hashtags show their examples as tag chips. */
    open val takesHashtags: Boolean = false

    /**
     * Read once, when setupViews builds the length filter; a later config change does not resize
     * the filter of an open screen.
     */
    open val charLimit: Int get() = RemoteConfig.MaxContentLimitConfig.value

    /** Runs the tool on the content; gives the result text, or null and the error message. */
    abstract suspend fun callTool(content: String): Pair<String?, String?>

    /** The offline sample shown locked to users past their free uses. */
    abstract fun dummyResult(): String

    override fun getTitle(): String = toolType.textHeader

    override fun setupViews() {
        etContent = findView(R.id.et_content) as EditText
        etContent.filters = arrayOf(InputFilter.LengthFilter(charLimit))
        resultView = findView(R.id.gpt_result) as GPTSavedDataView
        resultView.visibility = View.GONE
        languagePicker = requireView().findViewById(R.id.language_picker)

        val rvSuggestions = findView(R.id.rv_suggestions) as RecyclerView
        rvSuggestions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The examples depend on the profile's platforms and on the language resolved by
        // language().
        val suggestions = toolType.getSuggestionList(TagRepository.profileData.platforms, language())
        // A tap on either kind of example replaces the whole input with that example.
        if (takesHashtags) {
            rvSuggestions.adapter = SuggestionTagAdapter { etContent.setText(it) }.apply { setSuggestions(suggestions) }
        } else {
            rvSuggestions.adapter = SuggestionAdapter(true) { etContent.setText(it) }.apply { setSuggestions(suggestions) }
        }

        findView(R.id.bt_generate).setOnClickListener { onGenerateClick() }
    }

    /** The picked language, or the app's language when the screen has no picker. */
    protected fun language(): Languages =
        Languages.values().find { it.id == languagePicker?.value }
            ?: Languages.values().find { it.useInProd && it.langCode == GeneralKTUtil.currentLanguageCode }
            ?: Languages.ENGLISH

    private fun onGenerateClick() {
        val content = etContent.text.toString().trim()
        KeyboardUtils.hideKeyboard(requireBaseActivity())
        // The check runs on the trimmed text, so input of only spaces counts as empty.
        if (content.isBlank()) {
            requireBaseActivity().showBasicMessageDialog(getString(R.string.gpt_no_input))
            return
        }
        // A free user with no remaining days never reaches callTool and nothing is stored; when
        // enabled, the sample is shown locked before the paywall opens.
        if (GeneralKTUtil.isFreeUser && !GeneralKTUtil.hasRemainingDays()) {
            if (RemoteConfig.DummyAiToolResultConfig.value) showResult(newEntity(content, dummyResult()), false)
            ActivityDialogs.showPaywall(requireBaseActivity(), "ai_tool_" + toolType.id)
            return
        }

        showLoading()
        // Launched on the application scope, so the call and the insert finish even if the screen
        // is closed in the meantime.
        App.instance.scope.launch {
            val (text, message) = callTool(content)
            // A null text means the call failed: no entity is made, and the message is shown
            // instead.
            val entity = text?.let { newEntity(content, it) }
            // A failed insert is swallowed, so the result still shows even though it may be
            // missing from history.
            if (entity != null) runCatching { App.instance.db.savedDataDao.insertList(listOf(entity)) }
            // The outer check avoids posting to a finished activity; the inner one covers the
            // fragment being removed before the runnable runs.
            if (isAdded && !requireBaseActivity().isFinishing) {
                requireBaseActivity().runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    hideLoading(entity != null)
                    if (entity != null) showResult(entity, true)
                    else requireBaseActivity().showBasicMessageDialog(message ?: getString(R.string.str_gpt_unknown_err))
                }
            }
        }
    }

    /**
     * Builds a HISTORY row, the source SavedDataListFragment lists as history. The row holds a
     * random 10-character id, the reply in both text and data3, and the user's input in data1.
     */
    private fun newEntity(content: String, text: String) = SavedDataEntity(
        id = GeneralKTUtil.randomAlphanumeric(10),
        text = text,
        type = savedDataType,
        source = SavedDataSource.HISTORY,
        data1 = content,
        data2 = null,
        data3 = text,
        jsonData = null
    )

    private fun showResult(entity: SavedDataEntity, isUnlocked: Boolean) {
        resultView.visibility = View.VISIBLE
        // isUnlocked is false only for the paywall sample.
        resultView.bindData(entity, isUnlocked, false, null)
    }
}
