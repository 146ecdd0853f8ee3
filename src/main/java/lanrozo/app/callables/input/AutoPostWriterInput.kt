/*
 * Builds the post-writer tool request on top of the user's profile map, signing only the content.
 */
package lanrozo.app.callables.input

/**
 * Writes a post about content. Ids are those of PostLengthEnum, WritingToneEnum and Languages; a
 * null one is not sent, so the user's profile value stands (the request carries the profile).
 */
data class AutoPostWriterInput(
    val content: String,
    val postLength: String? = null,
    val writingTone: String? = null,
    val language: String? = null,
    val addCategory: Boolean = false,
    val addQuote: Boolean = false
) {
    /**
     * addCategory and addQuote are never null, so they are always sent, even as false. They
     * replace any profile value under the same key.
     */
    fun manualMap() = InputHelper.toolMap(
        "content" to content, "postLength" to postLength, "writingTone" to writingTone,
        "language" to language, "addCategory" to addCategory, "addQuote" to addQuote
    )

    fun fieldsToHash() = listOf("content")
}
