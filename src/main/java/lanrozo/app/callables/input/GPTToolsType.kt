/*
 * Lists the AI tools, each with the id used to find its example string resources, a title resource
 * and an icon. The header and the examples are read from the app's resources each time they are
 * asked for.
 */
package lanrozo.app.callables.input

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.enums.Languages
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.GeneralKTUtil

/**
 * The AI tools, each with its title, icon and example inputs. The examples are the string
 * resources suggestion_<id>_01, _02 ... (TAG_TO_CAPTION's are hashtag groups, the others
 * sentences).
 */
enum class GPTToolsType(val id: String, @StringRes val titleRes: Int, @DrawableRes val drawableRes: Int) {
    AUTO_POST_WRITER("auto_post", R.string.auto_post_title, R.drawable.ic_tab_writer_1),
    TAG_TRANSFORM("tag_transform", R.string.tag_transformer_title, R.drawable.ic_tag_transform),
    IDEA_GENERATE("idea", R.string.tool_idea_title, R.drawable.ic_content_idea),
    TAG_TO_CAPTION("tag_to_cap", R.string.tag_caption_title, R.drawable.ic_tag_to_cap),
    CAPTION_TO_TAG("cap_to_tag", R.string.cap_to_tag_title, R.drawable.ic_cap_to_tag),
    CONTENT_PHRASE("phraser", R.string.tool_content_phraser_title, R.drawable.ic_content_phraser),
    BIO_GENERATE("bio", R.string.tool_bio_title, R.drawable.ic_content_bio),
    EMOJI_TRANSLATE("emoji", R.string.tool_emoji_translate_title, R.drawable.ic_emoji_translate);

    /**
     * Read from the application context on each access rather than fixed when the enum loads.
     */
    val textHeader: String get() = App.getAppContext().getString(titleRes)

    /** The examples are the same for every platform; the platform is taken for callers that have one. */
    @Suppress("UNUSED_PARAMETER")
    fun getSuggestionList(platform: SocialPlatforms? = null, language: Languages): List<String> =
        GeneralKTUtil.getStringsWithPrefix("suggestion_${id}_", language)
}
