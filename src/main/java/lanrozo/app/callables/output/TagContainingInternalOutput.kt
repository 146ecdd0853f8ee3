/*
 * Wraps the search results; the list is empty when none are given.
 */
package lanrozo.app.callables.output

data class TagContainingInternalOutput(val results: List<TagContainingItemOutput> = emptyList())
