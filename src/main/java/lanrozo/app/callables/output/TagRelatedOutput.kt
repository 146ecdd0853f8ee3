/*
 * Holds related hashtag items, defaulting to an empty list when none are given.
 */
package lanrozo.app.callables.output

data class TagRelatedOutput(
    val hashtags: List<TagRelatedItemOutput> = emptyList()
)
