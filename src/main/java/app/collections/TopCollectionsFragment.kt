/*
 * Shows the top collections through CollectionsListFragment, with the popular-collection layout
 * and a delay of 300 ms.
 */
package app.collections

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class TopCollectionsFragment : CollectionsListFragment() {

    override fun getLayoutResId()            = R.layout.fragment_popular_collection_content
    override fun getDelayMillis()           = 300L
    /**
     * The cache type, tag place and tag set source all use TOP_COLLECTIONS, so the list data and
     * the adapter's tagging refer to the same source.
     */
    override fun getDataCacheType()         = DataCacheEntityTypeRM. TOP_COLLECTIONS
    override fun getTagPlace()              = ETagPlace.             TOP_COLLECTIONS
    override fun getTagSetSource()          = ETagSetSource.         TOP_COLLECTIONS
}
