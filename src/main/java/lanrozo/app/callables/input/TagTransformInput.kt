/*
 * Builds the hashtag transform tool request over the profile map. tagCount is never null, so it is
 * always sent, and only the hashtags are signed.
 */
package lanrozo.app.callables.input

/**
 * Turns the given hashtags into tagCount others of the same kind. The language is a Languages
 * id; a null one is not sent.
 */
data class TagTransformInput(
    val hashtags: String,
    val tagCount: Int = 30,
    val language: String? = null
) {
    fun manualMap() = InputHelper.toolMap(
        "hashtags" to hashtags, "tagCount" to tagCount, "language" to language
    )

    fun fieldsToHash() = listOf("hashtags")
}
