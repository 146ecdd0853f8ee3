/*
 * Describes each hashtag tool in the home menu as one enum entry that bundles its title and
 * description string resources, its icon, two flags and a factory for its screen. The menu reads
 * textHeader and textDesc for the row labels and drawableRes for the icon. It calls fragment when
 * a row is chosen. Entry order is the order of values(), so moving an entry moves its row wherever
 * values() is listed unchanged.
 */
package lanrozo.app.customview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import app.collections.NewCollectionsFragment
import app.collections.TopCollectionsFragment
import app.collections.TrendingCollectionsFragment

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.fragments.homepage.HomeCheckerFragment
import lanrozo.app.fragments.homepage.presets.PresetCategoriesFragment
import lanrozo.app.fragments.homepage.saved.SavedDataListFragment
import lanrozo.app.fragments.homepage.tools.CaptionToTagsFragment
import lanrozo.app.fragments.homepage.tools.TagTransformerFragment
import lanrozo.app.fragments.homepage.toptags.HomeTopTagsFragment

/**
 * The hashtag tools listed by HomeTagToolsFragment. hasGPT entries need the AI service, so they are
 * listed only where it is allowed. Each read of fragment creates a fresh screen.
 */
enum class HashtagMenuItem(
    @StringRes private val headerRes: Int,
    @StringRes private val descRes: Int,
    @DrawableRes val drawableRes: Int,
    val hasGPT: Boolean = false,
    val hasStar: Boolean = false,
    private val create: () -> Fragment
) {
    /**
     * Each create is a constructor reference, so the enum keeps no fragment instances; a screen
     * exists only once fragment is read.
     */
    BANNED_CHECKER(R.string.menu_banned_checker, R.string.menu_banned_checker_desc, R.drawable.ic_menu_banned, create = ::HomeCheckerFragment),
    TOP_TAGS(R.string.menu_top_tags, R.string.menu_top_tags_desc, R.drawable.ic_menu_top_tags, create = ::HomeTopTagsFragment),
    PRESETS(R.string.menu_presets, R.string.menu_presets_desc, R.drawable.ic_menu_presets, create = ::PresetCategoriesFragment),
    TOP_COLLECTIONS(R.string.menu_top_collections, R.string.menu_top_collections_desc, R.drawable.ic_menu_collections, create = ::TopCollectionsFragment),
    TRENDING_COLLECTIONS(R.string.menu_trending_collections, R.string.menu_trending_collections_desc, R.drawable.ic_menu_collections, create = ::TrendingCollectionsFragment),
    NEW_COLLECTIONS(R.string.menu_new_collections, R.string.menu_new_collections_desc, R.drawable.ic_menu_collections, create = ::NewCollectionsFragment),
    /**
     * These two entries set both hasGPT and hasStar; every other entry keeps the false defaults,
     * so only they depend on the AI service being allowed.
     */
    CAPTION_TO_TAGS(R.string.cap_to_tag_title, R.string.menu_cap_to_tag_desc, R.drawable.ic_cap_to_tag, hasGPT = true, hasStar = true, create = ::CaptionToTagsFragment),
    TAG_TRANSFORMER(R.string.tag_transformer_title, R.string.menu_tag_transformer_desc, R.drawable.ic_tag_transform, hasGPT = true, hasStar = true, create = ::TagTransformerFragment),
    /**
     * MY_LIST and HISTORY open the same list screen and differ only in the SavedDataSource handed
     * to newInstance.
     */
    MY_LIST(R.string.my_list_title, R.string.menu_my_list_desc, R.drawable.ic_menu_my_list, create = { SavedDataListFragment.newInstance(SavedDataSource.SAVED) }),
    HISTORY(R.string.history_title, R.string.menu_history_desc, R.drawable.ic_menu_history, create = { SavedDataListFragment.newInstance(SavedDataSource.HISTORY) });

    /**
     * The string is looked up through App.instance on every read, so a locale change shows on the
     * next read without rebuilding the enum.
     */
    val textHeader: String get() = App.instance.getString(headerRes)
    val textDesc: String get() = App.instance.getString(descRes)
    /**
     * Every read builds a new Fragment, so a caller that needs the same instance twice must keep
     * the one it got.
     */
    val fragment: Fragment get() = create()
}
