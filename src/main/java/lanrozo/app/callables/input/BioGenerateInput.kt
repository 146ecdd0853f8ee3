/*
 * Builds the bio tool request through InputHelper.toolMap, signing only the content field.
 */
package lanrozo.app.callables.input

/**
 * Writes a profile bio from content (who the user is, what they post). Ids are those of
 * WritingToneEnum and Languages; a null one is not sent, so the user's profile value stands (the
 * request carries the profile).
 */
data class BioGenerateInput(
    val content: String,
    val writingTone: String? = null,
    val language: String? = null
) {
    /**
     * The map starts from the profile, so the request holds more keys than the three named here.
     */
    fun manualMap() = InputHelper.toolMap(
        "content" to content, "writingTone" to writingTone, "language" to language
    )

    fun fieldsToHash() = listOf("content")
}
