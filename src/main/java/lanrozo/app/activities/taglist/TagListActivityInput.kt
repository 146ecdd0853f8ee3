/*
 * Holds the decoded extra that the tag list screen reads: title plus collections.
 */
package lanrozo.app.activities.taglist

import lanrozo.app.models.PresetCollection

data class TagListActivityInput(
    val categoryTitle: String,
    val collections: List<PresetCollection>
) {
}
