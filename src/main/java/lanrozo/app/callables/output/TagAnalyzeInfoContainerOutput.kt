/*
 * Holds the analysis reply as a list of hashtag and popularity pairs, empty by default.
 */
package lanrozo.app.callables.output

/** Popularity is 0..1 (share of the most used tags); a tag the server does not know gets -1. */
data class TagAnalyzeInfoContainerOutput(val analyzeInfos: List<TagAnalyzeInfoOutput> = emptyList())

data class TagAnalyzeInfoOutput(val hashtag: String, val popularity: Double)
