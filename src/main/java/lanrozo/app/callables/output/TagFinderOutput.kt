package lanrozo.app.callables.output

/** The tags found for a word, and the collections that go with it. */
data class TagFinderOutput(
    val hashtags: List<String> = emptyList(),
    val collections: List<RelatedCollectionsTagData>? = null
)
