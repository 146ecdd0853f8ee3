/*
 * Builds the hashtag-to-caption tool request over the profile map. The hashtags are one string, so
 * they are signed as sent, with no JSON step.
 */
package lanrozo.app.callables.input

/**
 * Writes a caption for the given hashtags. Ids are those of PostLengthEnum, WritingToneEnum and
 * Languages; a null one is not sent, so the user's profile value stands (the request carries the
 * profile).
 */
data class TagToCaptionInput(
    val hashtags: String,
    val postLength: String? = null,
    val writingTone: String? = null,
    val language: String? = null
) {
    fun manualMap() = InputHelper.toolMap(
        "hashtags" to hashtags, "postLength" to postLength, "writingTone" to writingTone,
        "language" to language
    )

    fun fieldsToHash() = listOf("hashtags")
}
