/*
 * Builds the banned-tag check request for a text and signs the text.
 */
package lanrozo.app.callables.input

data class CheckBannedTagsInput(val text: String) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("text" to text)

    fun fieldsToHash() = listOf("text")
}
