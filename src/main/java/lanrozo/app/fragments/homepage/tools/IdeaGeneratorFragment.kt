/*
 * Runs the idea generator: the content and the picked language go to
 * CallableServices.callIdeaGenerator, with the input capped by GptCharLimitConfig.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.IdeaGenerateInput
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType
import lanrozo.app.util.RemoteConfig

/** Gives post ideas on the given topic, in the picked language. */
class IdeaGeneratorFragment : BaseGPTToolFragment() {

    override val savedDataType = SavedDataType.IDEA_GENERATE
    override val charLimit: Int get() = RemoteConfig.GptCharLimitConfig.value

    override fun getLayoutResId() = R.layout.fragment_idea_generator

    override suspend fun callTool(content: String): Pair<String?, String?> {
        // The output's text and message fill the result pair unchanged; the base treats a null
        // text as failure.
        val output = CallableServices.callIdeaGenerator(IdeaGenerateInput(content, languagePicker?.value))
        return Pair(output.text, output.message)
    }

    /**
     * The locked sample is normal-length random content with the category flag on and no quote.
     */
    override fun dummyResult(): String = CallableServices.randomContent(PostLengthEnum.normal, true, false, language()).text
}
