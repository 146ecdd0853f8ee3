package lanrozo.app.callables.output

/**
 * What the app shows at start: top and trending tags, three collection lists, and how many posts
 * the tags were counted over.
 */
data class AppStartTopAndCollectionInfoOutput(
    val topTags: List<TopTagsOutput> = emptyList(),
    val trendingTags: List<TrendingTagsOutput> = emptyList(),
    val newCollections: List<CollectionsInfoOutput> = emptyList(),
    val topCollections: List<CollectionsInfoOutput> = emptyList(),
    val trendingCollections: List<CollectionsInfoOutput> = emptyList(),
    val postsAnalyzed: Long = 0
)
