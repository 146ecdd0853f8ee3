/*
 * Builds the related-collections request for one tag, signing the tag.
 */
package lanrozo.app.callables.input

data class RelatedCollectionsInput(val tag: String) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("tag" to tag)

    fun fieldsToHash() = listOf("tag")
}
