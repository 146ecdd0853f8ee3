/*
 * Runs caption-to-tags with the base screen's default input limit; the returned tag list is joined
 * into one hashtag string by GeneralKTUtil.joinHashtags.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.CaptionToTagInput
import lanrozo.app.enums.SavedDataType
import lanrozo.app.util.GeneralKTUtil

/** Finds hashtags for a caption, in the picked language. */
class CaptionToTagsFragment : BaseGPTToolFragment() {

    /**
     * CAP_TO_TAG fixes the tool type, the title and the examples, and it is the type of every
     * stored result.
     */
    override val savedDataType = SavedDataType.CAP_TO_TAG

    override fun getLayoutResId() = R.layout.fragment_caption_to_tags

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callCaptionToTag(CaptionToTagInput(content, language = languagePicker?.value))
        // A failed call gives no tags and a message.
        return if (output.tags.isEmpty()) Pair(null, output.message) else Pair(GeneralKTUtil.joinHashtags(output.tags), null)
    }

    /**
     * The locked sample is thirty random tags in the resolved language.
     */
    override fun dummyResult(): String = CallableServices.randomTags(30, language()).text
}
