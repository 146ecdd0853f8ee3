package lanrozo.app.models

import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.callables.output.RelatedCollectionsTagData

/**
 * tagCollections starts empty, is reassignable, and may also be null.
 */
data class TagFinderResultModel(
    val tagEntity: TagSetEntity,
    var tagCollections: List<RelatedCollectionsTagData>? = listOf()
)
