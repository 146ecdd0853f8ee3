/*
 * Builds the tag analysis request; the hashtag list is signed as its JSON text and ordered is not
 * signed.
 */
package lanrozo.app.callables.input

/** With ordered set, the server returns the tags most popular first; otherwise in the given order. */
data class TagAnalyzerInput(val hashtags: List<String>, val ordered: Boolean) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("hashtags" to hashtags, "ordered" to ordered)

    fun fieldsToHash() = listOf("hashtags")
}
