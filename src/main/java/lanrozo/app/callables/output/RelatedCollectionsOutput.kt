/*
 * Wraps the collections found for a tag; the list defaults to empty.
 */
package lanrozo.app.callables.output

data class RelatedCollectionsOutput(val collections: List<RelatedCollectionsTagData> = emptyList())
