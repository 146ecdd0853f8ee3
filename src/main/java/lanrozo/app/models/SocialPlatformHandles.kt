/*
 * Stores one handle string per social platform and returns the handle that matches a
 * SocialPlatforms value. Every field defaults to an empty string except instagram, which has a
 * non-empty default, so callers should treat an empty result as "no handle".
 */
package lanrozo.app.models

import lanrozo.app.enums.SocialPlatforms

data class SocialPlatformHandles(
    private val instagram: String = "example_account",
    private val igStories: String = "",
    private val tiktok: String = "",
    private val twitter: String = "",
    private val youtube: String = "",
    private val facebook: String = "",
    private val linkedin: String = "",
    private val pintereset: String = "",
    private val tumblr: String = "",
    private val snapchat: String = "",
    private val threads: String = ""
) {

    /**
     * The when is used as an expression with no else branch, so it compiles only while these nine
     * branches cover every SocialPlatforms constant; igStories and tumblr are never returned here.
     */
    fun getValueForPlatform(platforms: SocialPlatforms): String {
        return when (platforms) {
            SocialPlatforms.FACEBOOK -> this.facebook
            SocialPlatforms.INSTA -> this.instagram
            SocialPlatforms.LINKEDIN -> this.linkedin
            SocialPlatforms.PINTEREST -> this.pintereset
            SocialPlatforms.TIKTOK -> this.tiktok
            SocialPlatforms.SNAPCHAT -> this.snapchat
            SocialPlatforms.TWITTER -> this.twitter
            SocialPlatforms.YOUTUBE -> this.youtube
            SocialPlatforms.THREADS -> this.threads
        }
    }
}
