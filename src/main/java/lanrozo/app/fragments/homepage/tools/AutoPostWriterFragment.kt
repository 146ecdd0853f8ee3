/*
 * Runs the auto post writer tool. It adds a length picker, a tone picker and two checkboxes to the
 * base tool screen. Their values go with the content through CallableServices.callAutoPostWriter,
 * and the locked sample is built from the same length and checkbox choices.
 */
package lanrozo.app.fragments.homepage.tools

import android.widget.CheckBox
import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.AutoPostWriterInput
import lanrozo.app.customview.PostLengthPickerView
import lanrozo.app.customview.WritingTonePickerView
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType
import lanrozo.app.util.RemoteConfig

/** Writes a post about what the user types, in the picked length, tone and language. */
class AutoPostWriterFragment : BaseGPTToolFragment() {

    private lateinit var postLengthPicker: PostLengthPickerView
    private lateinit var tonePicker: WritingTonePickerView
    private lateinit var cbAddCategory: CheckBox
    private lateinit var cbAddQuote: CheckBox

    override val savedDataType = SavedDataType.AUTO_POST
    /**
     * The input is capped by GptCharLimitConfig rather than the base MaxContentLimitConfig.
     */
    override val charLimit: Int get() = RemoteConfig.GptCharLimitConfig.value

    override fun getLayoutResId() = R.layout.fragment_auto_post_writer

    override fun setupViews() {
        // The base binds the shared views first; the pickers here must be bound before any
        // generate click reaches callTool or dummyResult.
        super.setupViews()
        postLengthPicker = findView(R.id.post_length_picker) as PostLengthPickerView
        tonePicker = findView(R.id.tone_picker) as WritingTonePickerView
        cbAddCategory = findView(R.id.cb_add_category) as CheckBox
        cbAddQuote = findView(R.id.cb_add_quote) as CheckBox
    }

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callAutoPostWriter(
            AutoPostWriterInput(content, postLengthPicker.value, tonePicker.getValue(), languagePicker?.value,
                cbAddCategory.isChecked, cbAddQuote.isChecked)
        )
        return Pair(output.text, output.message)
    }

    override fun dummyResult(): String {
        // The picker's value is matched to PostLengthEnum by id, falling back to normal when
        // nothing matches.
        val length = PostLengthEnum.values().find { it.id == postLengthPicker.value } ?: PostLengthEnum.normal
        return CallableServices.randomContent(length, cbAddCategory.isChecked, cbAddQuote.isChecked, language()).text
    }
}
