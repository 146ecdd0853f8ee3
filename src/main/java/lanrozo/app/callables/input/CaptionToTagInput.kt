/*
 * Builds the caption-to-hashtag tool request over the profile map, signing only the caption.
 */
package lanrozo.app.callables.input

/**
 * Finds tagCount hashtags for a caption. The language is a Languages id; a null one is not sent.
 */
data class CaptionToTagInput(
    val caption: String,
    val tagCount: Int = 30,
    val language: String? = null
) {
    /**
     * tagCount is an Int and never null, so it is always sent; by default it asks for 30.
     */
    fun manualMap() = InputHelper.toolMap(
        "caption" to caption, "tagCount" to tagCount, "language" to language
    )

    fun fieldsToHash() = listOf("caption")
}
