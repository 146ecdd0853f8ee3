/*
 * Builds the related-tags request for one hashtag, signing the hashtag.
 */
package lanrozo.app.callables.input

data class TagRelatedInput(val hashtag: String) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("hashtag" to hashtag)

    fun fieldsToHash() = listOf("hashtag")
}
