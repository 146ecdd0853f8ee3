/*
 * Pairs a stored tag set entity with related collection data, which defaults to an empty,
 * reassignable, nullable list.
 */
package lanrozo.app.models

import lanrozo.app.appdata.room.tables.TagSetREntity
import lanrozo.app.callables.output.RelatedCollectionsTagData

data class TagFinderResultModel(
    val tagEntity: TagSetREntity,
    var tagCollections: List<RelatedCollectionsTagData>? = listOf()
)
