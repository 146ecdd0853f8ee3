/*
 * Describes a preset category whose title is localized through a "p_"-prefixed key and whose id
 * falls back to the raw title when null or blank.
 */
package lanrozo.app.models

import lanrozo.app.util.GeneralKTUtil

data class PresetCategory(
    private val title: String,
    val image: String,
    val collections: List<PresetCollection>,
    val id: String?
) {
    fun getTitle(): String {
        return GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("p_${title}")) ?: title
    }

    fun getCategoryId(): String {
        if (id.isNullOrBlank()) return title
        return id
    }
}
