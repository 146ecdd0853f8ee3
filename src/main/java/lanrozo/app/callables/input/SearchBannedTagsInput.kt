/*
 * Builds the banned-tag search request for a query, signing the query.
 */
package lanrozo.app.callables.input

data class SearchBannedTagsInput(val query: String) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("query" to query)

    fun fieldsToHash() = listOf("query")
}
