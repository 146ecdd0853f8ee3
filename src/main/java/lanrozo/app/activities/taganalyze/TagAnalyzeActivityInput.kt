/*
 * Carries the tag list and collection details that the analyze screen receives as JSON.
 */
package lanrozo.app.activities.taganalyze

import lanrozo.app.appdata.room.tables.ETagSetSource

data class TagAnalyzeActivityInput(
    val tags: List<String>,
    val originalTagString: String? = null,
    val source: ETagSetSource? = null,
    val title: String
)
