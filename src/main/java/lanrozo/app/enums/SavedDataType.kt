/*
 * Enumerates the kinds of saved content, each with a stored id string and a string resource id for
 * its title. The gptType property maps most kinds to the matching GPT tool type and gives null for
 * the three kinds with no tool, so callers must handle null. One id comes from a constant on an
 * imported object instead of a literal.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

import lanrozo.app.callables.input.GPTToolsType
import lanrozo.app.fragments.homepage.captions.Nga.mgNmNxK

enum class SavedDataType(
    val id: String,
    val title: Int,
) {
    HASHTAGS(
        id = "hashtags",
        title = R.string.hashtags
    ),

    AUTO_POST(
        id = "auto_post",
        title = R.string.auto_post_title,
    ),

    PHRASER(
        id = mgNmNxK.cRGr,
        title = R.string.tool_content_phraser_title,
    ),

    CAP_TO_TAG(
        id = "cap_to_tag",
        title = R.string.cap_to_tag_title,
    ),

    TAG_TO_CAP(
        id = "tag_to_cap",
        title = R.string.tag_caption_title,
    ),

    IDEA_GENERATE(
        id = "idea",
        title = R.string.tool_idea_title,
    ),

    TAG_TRANSFORM(
        id = "tag_transform",
        title = R.string.tag_transformer_title,
    ),

    EMOJI_TRANSLATE(
        id = "emoji",
        title = R.string.tool_emoji_translate_title,
    ),

    BIO_GENERATE(
        id = "bio",
        title = R.string.tool_bio_title,
    ),

    QUOTES(
        id = "quote",
        title = R.string.quotes_captions,
    ),

    SHORT_CAP(
        id = "short_cap",
        title = R.string.short_captions,
    )

    ;

    /**
     * Computed on each read by an exhaustive when, so adding an entry stops compilation until it
     * is mapped here; for example PHRASER yields CONTENT_PHRASE.
     */
    val gptType: GPTToolsType? get() {
        return when (this) {
            AUTO_POST -> GPTToolsType.AUTO_POST_WRITER
            TAG_TRANSFORM -> GPTToolsType.TAG_TRANSFORM
            IDEA_GENERATE -> GPTToolsType.IDEA_GENERATE
            TAG_TO_CAP -> GPTToolsType.TAG_TO_CAPTION
            CAP_TO_TAG -> GPTToolsType.CAPTION_TO_TAG
            PHRASER -> GPTToolsType.CONTENT_PHRASE
            BIO_GENERATE -> GPTToolsType.BIO_GENERATE
            EMOJI_TRANSLATE -> GPTToolsType.EMOJI_TRANSLATE
            HASHTAGS,QUOTES,SHORT_CAP -> null
        }
    }

}
