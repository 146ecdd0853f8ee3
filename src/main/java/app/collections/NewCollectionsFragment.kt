/*
 * Shows the newest collections through CollectionsListFragment, with its own layout and a delay of
 * 400 ms.
 */
package app.collections

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class NewCollectionsFragment : CollectionsListFragment() {

    override fun getLayoutResId()            = R.layout.fragment_new_collection_content
    override fun getDelayMillis()           = 400L
    /**
     * All three keys name the NEW_COLLECTIONS variant, so the cache read, tag place and tag set
     * source stay consistent.
     */
    override fun getDataCacheType()         = DataCacheEntityTypeRM. NEW_COLLECTIONS
    override fun getTagPlace()              = ETagPlace.             NEW_COLLECTIONS
    override fun getTagSetSource()          = ETagSetSource.         NEW_COLLECTIONS

}
