/*
 * Wraps the banned tags that a search found; the list defaults to empty.
 */
package lanrozo.app.callables.output

data class SearchBannedTagsOutput(val bannedTags: List<String> = emptyList())
