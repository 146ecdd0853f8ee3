/*
 * Builds the tag finder request. The platform is sent as its valueName, or as null, and only the
 * hashtag is signed.
 */
package lanrozo.app.callables.input

import lanrozo.app.enums.SocialPlatforms

/** With no platform the server finds tags for every platform alike. */
data class TagFinderInput(val hashtag: String, val platform: SocialPlatforms?) {
    fun manualMap(): MutableMap<String, Any?> =
        mutableMapOf("hashtag" to hashtag, "platform" to platform?.valueName)

    fun fieldsToHash() = listOf("hashtag")
}
