/*
 * Holds a tag collection's tags, two counts and an ordering position.
 */
package lanrozo.app.models

data class TopTrendCollectionsModel (
    val tags: List<String>,
    val copyCount: Long,
    val listCount: Long,
    val order: Int
)
