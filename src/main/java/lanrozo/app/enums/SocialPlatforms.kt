/*
 * Describes each platform the copy options are built for: its stored key, display name, icon, app
 * package and the limits its pickers offer. copyOptions assembles the pickers in a fixed order,
 * look, tag count, dot count, character limit, handle, divider and fixed tags, leaving out the dot
 * count for every platform but INSTA and the character limit when maxCharacters is 0. Each read of
 * copyOptions builds new picker objects.
 */
package lanrozo.app.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.DividerPickerOptions
import lanrozo.app.util.DotCountPickerOptions
import lanrozo.app.util.FixedTagsPickerOptions
import lanrozo.app.util.HandlePickerOptions
import lanrozo.app.util.LinkOpener
import lanrozo.app.util.LookPickerOptions
import lanrozo.app.util.MaxCharacterPickerOptions
import lanrozo.app.util.PickerOptions
import lanrozo.app.util.TagCountPickerOptions

/**
 * The platforms tags are copied for. value keys the saved copy options and the post plans,
 * valueName is the platform's name; maxTags and maxCharacters bound its copy options (0 characters:
 * no character option).
 */
enum class SocialPlatforms(
    val value: String,
    val valueName: String,
    @StringRes private val descriptionRes: Int,
    @DrawableRes val drawable: Int,
    val packageName: String,
    private val maxTags: Int,
    private val defaultTags: Int,
    private val maxCharacters: Int = 0
) {
    /**
     * INSTA passes no character limit, so it gets the dot count picker with 0..5 starting at 0 and
     * no character picker: six options in all.
     */
    INSTA("instagram", "Instagram", R.string.platform_desc_instagram, R.drawable.ic_platform_instagram, "com.instagram.android", 30, 30),
    TIKTOK("tiktok", "TikTok", R.string.platform_desc_tiktok, R.drawable.ic_platform_tiktok, "com.zhiliaoapp.musically", 30, 10, 2200),
    /**
     * TWITTER gets tag counts 1..10 starting at 3 and character limits 10..280 starting at 280,
     * since maxCharacters is both the upper bound and the default.
     */
    TWITTER("twitter", "X (Twitter)", R.string.platform_desc_twitter, R.drawable.ic_platform_twitter, "com.twitter.android", 10, 3, 280),
    YOUTUBE("youtube", "YouTube", R.string.platform_desc_youtube, R.drawable.ic_platform_youtube, "com.google.android.youtube", 15, 15),
    FACEBOOK("facebook", "Facebook", R.string.platform_desc_facebook, R.drawable.ic_platform_facebook, "com.facebook.katana", 30, 10),
    LINKEDIN("linkedin", "LinkedIn", R.string.platform_desc_linkedin, R.drawable.ic_platform_linkedin, "com.linkedin.android", 10, 5),
    PINTEREST("pinterest", "Pinterest", R.string.platform_desc_pinterest, R.drawable.ic_platform_pinterest, "com.pinterest", 20, 20, 500),
    SNAPCHAT("snapchat", "Snapchat", R.string.platform_desc_snapchat, R.drawable.ic_platform_snapchat, "com.snapchat.android", 10, 3, 250),
    /**
     * THREADS allows only 1..5 tags and starts at 1.
     */
    THREADS("threads", "Threads", R.string.platform_desc_threads, R.drawable.ic_platform_threads, "com.instagram.barcelona", 5, 1, 500);

    /**
     * title is the fixed name, not a string resource, so it reads the same in every language.
     */
    val title: String get() = valueName

    val description: String get() = App.getInstance().getString(descriptionRes)

    /**
     * Built fresh on each read; every option reads and writes its own saved value for this platform.
     */
    val copyOptions: List<PickerOptions<*>>
        get() = listOfNotNull(
            LookPickerOptions(this, CopyHashtagLooks.STANDARD),
            TagCountPickerOptions(this, (1..maxTags).toList(), defaultTags),
            if (this == INSTA) DotCountPickerOptions(this, (0..5).toList(), 0) else null,
            if (maxCharacters > 0) MaxCharacterPickerOptions(this, (10..maxCharacters).toList(), maxCharacters) else null,
            HandlePickerOptions(this, false),
            DividerPickerOptions(this, CopyDividers.values().toList(), CopyDividers.SPACE),
            FixedTagsPickerOptions(this)
        )

    /**
     * Opens the platform's app, or its store page when the app is not installed.
     */
    fun openPlatform(activity: BaseActivity) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry on the
        // device, and that is the case that falls back to the store.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) activity.startActivity(intent) else LinkOpener.openPlayStore(activity, packageName)
    }

    companion object {
        /**
         * entries keeps declaration order, so INSTA comes first.
         */
        fun all(): List<SocialPlatforms> = entries
    }
}
