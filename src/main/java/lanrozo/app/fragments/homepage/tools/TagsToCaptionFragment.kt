/*
 * Runs the tag-to-caption tool on top of BaseGPTToolFragment. setupViews binds the two pickers and
 * the saved-set button. callTool sends the input, with the picked length, tone and language, to
 * CallableServices.callTagConverter and returns the output's text and message as a pair. The
 * pickers are lateinit, so callTool and dummyResult rely on setupViews having run first.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagToCaptionInput
import lanrozo.app.customview.PostLengthPickerView
import lanrozo.app.customview.WritingTonePickerView
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType
import lanrozo.app.fragments.dialogs.SavedTagSelectDialog

/** Writes a caption for the given hashtags (typed, or picked from the saved sets), in the picked length, tone and language. */
class TagsToCaptionFragment : BaseGPTToolFragment() {

    private lateinit var postLengthPicker: PostLengthPickerView
    private lateinit var tonePicker: WritingTonePickerView

    override val savedDataType = SavedDataType.TAG_TO_CAP
    override val takesHashtags = true

    override fun getLayoutResId() = R.layout.fragment_tags_to_caption

    override fun setupViews() {
        super.setupViews()
        postLengthPicker = findView(R.id.post_length_picker) as PostLengthPickerView
        tonePicker = findView(R.id.tone_picker) as WritingTonePickerView
        // Choosing a saved set replaces the whole input text with that set's text.
        findView(R.id.bt_pick_saved).setOnClickListener { SavedTagSelectDialog.newInstance { etContent.setText(it.text) }.show(requireBaseActivity()) }
    }

    override suspend fun callTool(content: String): Pair<String?, String?> {
        // When languagePicker is null, null is sent as the language.
        val output = CallableServices.callTagConverter(TagToCaptionInput(content, postLengthPicker.value, tonePicker.getValue(), languagePicker?.value))
        return Pair(output.text, output.message)
    }

    /**
     * A picker id that matches no PostLengthEnum falls back to normal before the random content is
     * made.
     */
    override fun dummyResult(): String = CallableServices.randomContent(PostLengthEnum.values().find { it.id == postLengthPicker.value } ?: PostLengthEnum.normal, false, false, language()).text
}
