/*
 * Runs the emoji translator: only the content and the picked language are sent, through
 * CallableServices.callEmojiTranslate, and the input keeps the base default limit.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.EmojiTranslateInput
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SavedDataType

/** Puts the given text into emojis, in the picked language. */
class EmojiTranslatorFragment : BaseGPTToolFragment() {

    override val savedDataType = SavedDataType.EMOJI_TRANSLATE

    override fun getLayoutResId() = R.layout.fragment_emoji_translator

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callEmojiTranslate(EmojiTranslateInput(content, languagePicker?.value))
        return Pair(output.text, output.message)
    }

    /**
     * The locked sample is short random content with neither category nor quote.
     */
    override fun dummyResult(): String = CallableServices.randomContent(PostLengthEnum.short_, false, false, language()).text
}
