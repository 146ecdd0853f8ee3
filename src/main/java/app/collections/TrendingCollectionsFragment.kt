/*
 * Shows the trending collections through CollectionsListFragment, with its own layout and a delay
 * of 200 ms.
 */
package app.collections

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class TrendingCollectionsFragment : CollectionsListFragment() {


    override fun getLayoutResId()            = R.layout.fragment_trending_collection_content
    override fun getDelayMillis()           = 200L
    /**
     * Every key here names TRENDING_COLLECTIONS, which keeps the cached data and the adapter's
     * place and source in agreement.
     */
    override fun getDataCacheType()         = DataCacheEntityTypeRM. TRENDING_COLLECTIONS
    override fun getTagPlace()              = ETagPlace.             TRENDING_COLLECTIONS
    override fun getTagSetSource()          = ETagSetSource.         TRENDING_COLLECTIONS
}
