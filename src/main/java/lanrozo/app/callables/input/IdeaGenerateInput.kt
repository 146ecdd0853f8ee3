/*
 * Builds the idea tool request over the user's profile map, with only the topic content signed.
 */
package lanrozo.app.callables.input

/**
 * Gives post ideas on a topic. The language is a Languages id; a null one is not sent.
 */
data class IdeaGenerateInput(
    val content: String,
    val language: String? = null
) {
    fun manualMap() = InputHelper.toolMap(
        "content" to content, "language" to language
    )

    fun fieldsToHash() = listOf("content")
}
