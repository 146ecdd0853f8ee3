/*
 * Builds the emoji tool request over the user's profile map, with only the content signed.
 */
package lanrozo.app.callables.input

/**
 * Puts content into emojis. The language is a Languages id; a null one is not sent.
 */
data class EmojiTranslateInput(
    val content: String,
    val language: String? = null
) {
    fun manualMap() = InputHelper.toolMap(
        "content" to content, "language" to language
    )

    fun fieldsToHash() = listOf("content")
}
