/*
 * Immutable description of a titled list of tags to display, with optional actions, source and
 * place details; only title and list are required, and the title shows by default.
 */
package lanrozo.app.customview

import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.enums.TagListActions

data class ViewTagCollectionData(
    val title: String,
    val list: List<ViewTagData>,
    val actions: List<TagListActions> = listOf(),
    val source: ETagSetSource? = null,
    val sourceId: String? = null,
    val isEditable: Boolean = false,
    val currentPlace: ETagPlace? = null,
    val originalTagString: String? = null,
    val titleVisible: Boolean = true
)
