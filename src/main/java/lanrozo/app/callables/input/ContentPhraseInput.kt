/*
 * Builds the rephrasing tool request over the profile map, signing only the content.
 */
package lanrozo.app.callables.input

/**
 * Rephrases content. A null length or tone (the pickers' "keep same") is sent as null, so the
 * content keeps its own; a null language is not sent. Ids are those of
 * ContentLengthEnum, WritingToneEnum and Languages.
 */
data class ContentPhraseInput(
    val content: String,
    val contentLength: String? = null,
    val writingTone: String? = null,
    val language: String? = null
) {
    /**
     * contentLength and writingTone are put after toolMap, so a null still lands in the map and
     * overrides the profile's tone instead of being skipped.
     */
    fun manualMap() = InputHelper.toolMap("content" to content, "language" to language).apply {
        put("contentLength", contentLength)
        put("writingTone", writingTone)
    }

    fun fieldsToHash() = listOf("content")
}
