/*
 * Pairs a tag set with its related collections; the collections are mutable so they can be filled
 * later.
 */
package lanrozo.app.activities.tagview

import lanrozo.app.appdata.room.tables.TagSetREntity
import lanrozo.app.callables.output.RelatedCollectionsTagData

data class TagsResultViewActivityInput(
    val tagEntity: TagSetREntity,
    var tagCollections: List<RelatedCollectionsTagData> = emptyList()
)
