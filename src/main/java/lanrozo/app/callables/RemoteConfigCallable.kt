/*
 * Fetches the app-start tags, collections and posts-analyzed count from the server and turns them
 * into cache rows. It replaces the old rows of all six kinds in one DAO call and then records the
 * fetch time. That stored time is what decides whether a later unforced call fetches again.
 */
package lanrozo.app.callables

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.models.TopTagsModel
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfig
import java.util.concurrent.TimeUnit

/**
 * Keeps the server's app-start data (the new, top and trending collections, the top and trending
 * tags and the posts-analyzed count) in the local cache that the collection lists and the tag
 * tools read.
 */
object RemoteConfigCallable {

    /**
     * Fetches again when forced, or when the last fetch is older than CacheDurationConfig (a push
     * with refreshAppStart sets that time to 0). A failed fetch keeps the old rows and time.
     */
    suspend fun refreshConfig(force: Boolean) {
        val now = System.currentTimeMillis()
        val maxAge = TimeUnit.SECONDS.toMillis(RemoteConfig.CacheDurationConfig.value)
        // For example, with CacheDurationConfig 3600, a call ten minutes after the last fetch
        // returns here. A stored time of 0 makes the age huge, so the call fetches.
        if (!force && now - AppPreferences.getAppStartTime() < maxAge) return
        val output = CallableServices.callAppStartTagAndCollectionInfo() ?: return

        // Each list item becomes one row whose order is its index in the server list, so the
        // server's order is kept. Posts analyzed is a single row with empty data and the count as
        // text in object1.
        val entities = collectionRows(DataCacheEntityTypeRM.NEW_COLLECTIONS, output.newCollections) +
            collectionRows(DataCacheEntityTypeRM.TOP_COLLECTIONS, output.topCollections) +
            collectionRows(DataCacheEntityTypeRM.TRENDING_COLLECTIONS, output.trendingCollections) +
            DataCacheEntity(
                type = DataCacheEntityTypeRM.POSTS_ANALYZED,
                data = "",
                order = 0,
                object1 = output.postsAnalyzed.toString()
            ) +
            output.topTags.mapIndexed { index, tag ->
                cacheRow(DataCacheEntityTypeRM.TOP_TAGS, TopTagsModel(tag.tag, tag.popularity, index), index)
            } +
            output.trendingTags.mapIndexed { index, tag ->
                cacheRow(DataCacheEntityTypeRM.TRENDING_TAGS, TrendingTagsModel(tag.tag, tag.trend, tag.popularity, index), index)
            }
        // All six kinds are passed to deleteAndUpdate, including kinds that came back empty from
        // the server.
        val types = listOf(
            DataCacheEntityTypeRM.NEW_COLLECTIONS, DataCacheEntityTypeRM.TOP_COLLECTIONS,
            DataCacheEntityTypeRM.TRENDING_COLLECTIONS, DataCacheEntityTypeRM.POSTS_ANALYZED,
            DataCacheEntityTypeRM.TOP_TAGS, DataCacheEntityTypeRM.TRENDING_TAGS
        )
        App.instance.db.dataCacheDao.deleteAndUpdate(types, entities)
        // The time saved is the moment the call began. It is written only after deleteAndUpdate
        // returns, so if writing the rows throws, the time stays old and the next call fetches
        // again.
        AppPreferences.setAppStartTime(now)
    }

    private fun collectionRows(type: DataCacheEntityTypeRM, collections: List<CollectionsInfoOutput>) =
        collections.mapIndexed { index, collection -> cacheRow(type, collection, index) }

    /**
     * The item is stored as Gson JSON in data; object1 is left unset here.
     */
    private fun cacheRow(type: DataCacheEntityTypeRM, item: Any, order: Int) =
        DataCacheEntity(type = type, data = GeneralKTUtil.gson.toJson(item), order = order)
}
