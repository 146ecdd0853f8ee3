/*
 * Runs the rephraser. Length and tone pickers are added to the base screen. Their values go with
 * the content and the picked language to CallableServices.callRephraser, and the input keeps the
 * base default limit.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.ContentPhraseInput
import lanrozo.app.customview.ContentLengthPickerView
import lanrozo.app.customview.WritingTonePickerView
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType

/** Rephrases the given text; length and tone are kept unless picked, the language is picked. */
class ContentRephraserFragment : BaseGPTToolFragment() {

    private lateinit var contentLengthPicker: ContentLengthPickerView
    private lateinit var tonePicker: WritingTonePickerView

    override val savedDataType = SavedDataType.PHRASER

    override fun getLayoutResId() = R.layout.fragment_content_rephraser

    override fun setupViews() {
        // The pickers are bound after the base views and before any generate click can read them.
        super.setupViews()
        contentLengthPicker = findView(R.id.content_length_picker) as ContentLengthPickerView
        tonePicker = findView(R.id.tone_picker) as WritingTonePickerView
    }

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callRephraser(ContentPhraseInput(content, contentLengthPicker.getValue(), tonePicker.getValue(), languagePicker?.value))
        return Pair(output.text, output.message)
    }

    /**
     * The locked sample is normal-length random content with neither category nor quote.
     */
    override fun dummyResult(): String = CallableServices.randomContent(PostLengthEnum.normal, false, false, language()).text
}
