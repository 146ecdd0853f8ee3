/*
 * Runs the bio generator. A tone picker is added to the base tool screen. Its value, the content
 * and the picked language go to CallableServices.callBioGenerator, whose text and message become
 * the result pair.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.BioGenerateInput
import lanrozo.app.customview.WritingTonePickerView
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType
import lanrozo.app.util.RemoteConfig

/** Writes a profile bio from what the user says about themselves, in the picked tone and language. */
class BioGeneratorFragment : BaseGPTToolFragment() {

    private lateinit var tonePicker: WritingTonePickerView

    override val savedDataType = SavedDataType.BIO_GENERATE
    /**
     * The input is capped by GptCharLimitConfig, not the base MaxContentLimitConfig.
     */
    override val charLimit: Int get() = RemoteConfig.GptCharLimitConfig.value

    override fun getLayoutResId() = R.layout.fragment_bio_generator

    override fun setupViews() {
        super.setupViews()
        tonePicker = findView(R.id.tone_picker) as WritingTonePickerView
    }

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callBioGenerator(BioGenerateInput(content, tonePicker.getValue(), languagePicker?.value))
        return Pair(output.text, output.message)
    }

    /**
     * The locked sample is short random content with neither category nor quote.
     */
    override fun dummyResult(): String = CallableServices.randomContent(PostLengthEnum.short_, false, false, language()).text
}
