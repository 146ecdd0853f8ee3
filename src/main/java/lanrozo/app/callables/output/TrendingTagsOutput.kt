/*
 * Pairs a tag with its popularity and trend scores as immutable data.
 */
package lanrozo.app.callables.output

data class TrendingTagsOutput(
    val tag: String,
    val popularity: Double,
    val trend: Double,
)
