package lanrozo.app.callables

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfig
import java.util.concurrent.TimeUnit

/**
 * Keeps the server's app-start data (the new, top and trending collections and the posts-analyzed
 * count) in the local cache that the collection lists and the tag tools read.
 */
object RemoteConfigCallable {

    /**
     * Fetches again when forced, or when the last fetch is older than CacheDurationConfig (a push
     * with refreshAppStart sets that time to 0). A failed fetch keeps the old rows and time.
     */
    suspend fun refreshConfig(force: Boolean) {
        val now = System.currentTimeMillis()
        val maxAge = TimeUnit.SECONDS.toMillis(RemoteConfig.CacheDurationConfig.value)
        if (!force && now - AppPreferences.getAppStartTime() < maxAge) return
        val output = CallableServices.callAppStartTagAndCollectionInfo() ?: return

        val entities = collectionRows(DataCacheEntityTypeRM.NEW_COLLECTIONS, output.newCollections) +
            collectionRows(DataCacheEntityTypeRM.TOP_COLLECTIONS, output.topCollections) +
            collectionRows(DataCacheEntityTypeRM.TRENDING_COLLECTIONS, output.trendingCollections) +
            DataCacheEntity(
                type = DataCacheEntityTypeRM.POSTS_ANALYZED,
                data = "",
                order = 0,
                object1 = output.postsAnalyzed.toString()
            )
        val types = listOf(
            DataCacheEntityTypeRM.NEW_COLLECTIONS, DataCacheEntityTypeRM.TOP_COLLECTIONS,
            DataCacheEntityTypeRM.TRENDING_COLLECTIONS, DataCacheEntityTypeRM.POSTS_ANALYZED
        )
        App.instance.db.dataCacheDao.deleteAndUpdate(types, entities)
        AppPreferences.setAppStartTime(now)
    }

    private fun collectionRows(type: DataCacheEntityTypeRM, collections: List<CollectionsInfoOutput>) =
        collections.mapIndexed { index, collection ->
            DataCacheEntity(type = type, data = GeneralKTUtil.gson.toJson(collection), order = index)
        }
}
