package lanrozo.app.callables.output

/** A named collection of hashtags (without "#"), with how often users copied it and saved it to a list. */
data class RelatedCollectionsTagData(
    val id: String,
    val title: String,
    val tags: List<String>,
    val copyCount: Long = 0,
    val listCount: Long = 0
)

/** The collection lists of the app start (new, top, trending) hold the same collections. */
typealias CollectionsInfoOutput = RelatedCollectionsTagData
