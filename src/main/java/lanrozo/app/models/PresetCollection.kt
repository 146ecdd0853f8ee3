/*
 * Models a hashtag preset with copy and list counts, exposing an identifier and a display title
 * looked up by resource name.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.util.GeneralKTUtil

@Keep
data class PresetCollection(
    private val title: String,
    val hashtags: List<String>,
    val id: String?,
    val copyCount: Long,
    val listCount: Long,
) {
    /**
     * A null or blank id falls back to the title, so `id = " "` yields the title.
     */
    val collectionId: String
        get() = if (id.isNullOrBlank()) title else id

    // Localized title, falling back to the raw one
    fun getTitle(): String {
        return (GeneralKTUtil.getStringByName(
            GeneralKTUtil.normalizeKeyword("p_$title")
        ) ?: title)
    }
}
