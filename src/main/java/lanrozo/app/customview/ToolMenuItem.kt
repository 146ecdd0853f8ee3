/*
 * Describes each entry of the tools menu as one enum entry with its title and description string
 * resources, its icon, two flags and a factory for its screen. Unlike HashtagMenuItem, hasGPT
 * defaults to true here, so an entry that does not need the AI service must set hasGPT = false.
 * The menu filters on hasGPT and reads the labels and icon from each entry, and it calls fragment
 * to open a tool. Entry order follows declaration order.
 */
package lanrozo.app.customview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.fragments.homepage.SettingsFragment
import lanrozo.app.fragments.homepage.captions.HomeCaptionsFragment
import lanrozo.app.fragments.homepage.content.EmojisFragment
import lanrozo.app.fragments.homepage.content.FontsFragment
import lanrozo.app.fragments.homepage.content.ImportantDaysFragment
import lanrozo.app.fragments.homepage.content.ShortCaptionsFragment
import lanrozo.app.fragments.homepage.tools.AutoPostWriterFragment
import lanrozo.app.fragments.homepage.tools.BioGeneratorFragment
import lanrozo.app.fragments.homepage.tools.CaptionToTagsFragment
import lanrozo.app.fragments.homepage.tools.ContentRephraserFragment
import lanrozo.app.fragments.homepage.tools.EmojiTranslatorFragment
import lanrozo.app.fragments.homepage.tools.GPTAssistantFragment
import lanrozo.app.fragments.homepage.tools.IdeaGeneratorFragment
import lanrozo.app.fragments.homepage.tools.TagTransformerFragment
import lanrozo.app.fragments.homepage.tools.TagsToCaptionFragment

/**
 * The tools listed by HomeToolsFragment, one per tool screen. hasGPT entries need the AI service,
 * so they are listed only where it is allowed. Each read of fragment creates a fresh screen.
 */
enum class ToolMenuItem(
    @StringRes private val headerRes: Int,
    @StringRes private val descRes: Int,
    @DrawableRes val drawableRes: Int,
    val hasGPT: Boolean = true,
    val hasStar: Boolean = false,
    private val create: () -> Fragment
) {
    /**
     * The first two entries add hasStar and keep the default hasGPT of true.
     */
    AUTO_POST_WRITER(R.string.auto_post_title, R.string.menu_auto_post_desc, R.drawable.ic_tab_writer_1, hasStar = true, create = ::AutoPostWriterFragment),
    GPT_ASSISTANT(R.string.gpt_assistant_title, R.string.menu_gpt_assistant_desc, R.drawable.ic_tool_assistant, hasStar = true, create = ::GPTAssistantFragment),
    /**
     * These tools open the same fragment classes as the matching HashtagMenuItem entries, but here
     * they carry no star.
     */
    CAPTION_TO_TAGS(R.string.cap_to_tag_title, R.string.menu_cap_to_tag_desc, R.drawable.ic_cap_to_tag, create = ::CaptionToTagsFragment),
    TAGS_TO_CAPTION(R.string.tag_caption_title, R.string.menu_tag_caption_desc, R.drawable.ic_tag_to_cap, create = ::TagsToCaptionFragment),
    TAG_TRANSFORMER(R.string.tag_transformer_title, R.string.menu_tag_transformer_desc, R.drawable.ic_tag_transform, create = ::TagTransformerFragment),
    BIO_GENERATOR(R.string.tool_bio_title, R.string.menu_bio_desc, R.drawable.ic_content_bio, create = ::BioGeneratorFragment),
    IDEA_GENERATOR(R.string.tool_idea_title, R.string.menu_idea_desc, R.drawable.ic_content_idea, create = ::IdeaGeneratorFragment),
    CONTENT_REPHRASER(R.string.tool_content_phraser_title, R.string.menu_content_phraser_desc, R.drawable.ic_content_phraser, create = ::ContentRephraserFragment),
    EMOJI_TRANSLATOR(R.string.tool_emoji_translate_title, R.string.menu_emoji_translate_desc, R.drawable.ic_emoji_translate, create = ::EmojiTranslatorFragment),
    /**
     * From here down every entry sets hasGPT = false, so these rows stay listed where the AI
     * service is not allowed.
     */
    QUOTE_CAPTIONS(R.string.quotes_captions, R.string.menu_quotes_desc, R.drawable.ic_genre_life, hasGPT = false, create = ::HomeCaptionsFragment),
    SHORT_CAPTIONS(R.string.short_captions, R.string.menu_short_captions_desc, R.drawable.ic_genre_happiness, hasGPT = false, create = ::ShortCaptionsFragment),
    EMOJIS(R.string.emojis_title, R.string.menu_emojis_desc, R.drawable.ic_genre_funny, hasGPT = false, create = ::EmojisFragment),
    FONTS(R.string.fonts_title, R.string.menu_fonts_desc, R.drawable.ic_menu_fonts, hasGPT = false, create = ::FontsFragment),
    IMPORTANT_DAYS(R.string.important_days_title, R.string.menu_important_days_desc, R.drawable.ic_menu_days, hasGPT = false, create = ::ImportantDaysFragment),
    /**
     * Settings is listed as a tool entry and opens SettingsFragment like any other row.
     */
    SETTINGS(R.string.settings_title, R.string.menu_settings_desc, R.drawable.ic_menu_settings, hasGPT = false, create = ::SettingsFragment);

    /**
     * Strings are resolved through App.instance on each read, so labels follow the current locale.
     */
    val textHeader: String get() = App.instance.getString(headerRes)
    val textDesc: String get() = App.instance.getString(descRes)
    /**
     * Every read builds a new Fragment, so a caller that needs the same screen again must keep the
     * instance it got.
     */
    val fragment: Fragment get() = create()
}
