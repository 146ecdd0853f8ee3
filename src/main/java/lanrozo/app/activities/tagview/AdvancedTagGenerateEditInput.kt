/*
 * Bundles a tag string with a view type, plus an optional tag-set entity and current place that
 * both default to null.
 */
package lanrozo.app.activities.tagview

import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.TagSetREntity

data class AdvancedTagGenerateEditInput(
    val tag: String,
    val type: EAdvanceViewType,
    val tagEntity: TagSetREntity? = null,
    val currentPlace: ETagPlace? = null,
)
