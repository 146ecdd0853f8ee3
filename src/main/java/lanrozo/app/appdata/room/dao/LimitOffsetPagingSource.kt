/*
 * Each load runs a COUNT over the wrapped query and then a LIMIT/OFFSET slice of it, both in one
 * transaction, so the count and the rows agree. Keys are row offsets: prevKey is the first row's
 * offset, and nextKey is the offset just past the last row. The table observer is added on the
 * first load and removed once the source is invalidated, so every table change needs a new source.
 */
package lanrozo.app.appdata.room.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages the rows of one query with LIMIT and OFFSET; a page's key is the offset of its first row.
 * A change to one of tables invalidates the source, so the pager loads again from a new one.
 */
class LimitOffsetPagingSource<T : Any>(
    private val db: RoomDatabase,
    private val sql: String,
    private val args: Array<Any?>,
    tables: Array<String>,
    private val convertRow: (Cursor) -> T
) : PagingSource<Int, T>() {

    /**
     * Flipped on the first load, so the observer is added once however many loads run, even at the
     * same time.
     */
    private val observing = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        if (observing.compareAndSet(false, true)) db.invalidationTracker.addObserver(observer)
        return db.withTransaction {
            val count = db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM ( $sql )", args)).use {
                if (it.moveToFirst()) it.getInt(0) else 0
            }
            // The first refresh has no key and starts at row 0.
            val key = params.key ?: 0
            // A prepend loads the rows just before key; a refresh near the end moves back so that
            // it still fills a page.
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key + params.loadSize > count) maxOf(0, count - params.loadSize) else key
            }
            // With count 100, a Prepend with key 40 and loadSize 30 reads offset 10, limit 30.
            // With key 20 it reads offset 0, limit 20, so it never reaches past key. A Refresh
            // with key 90 and loadSize 30 starts at 70 and reads 30 rows.
            val limit = if (params is LoadParams.Prepend) key - offset else params.loadSize
            val rows = db.query(SimpleSQLiteQuery("SELECT * FROM ( $sql ) LIMIT ? OFFSET ?", args + limit + offset)).use {
                val list = ArrayList<T>(it.count)
                while (it.moveToNext()) list.add(convertRow(it))
                list
            }
            // The counts before and after let the pager place the page inside the whole list; at
            // the end nextKey is null and itemsAfter is 0.
            LoadResult.Page(
                data = rows,
                prevKey = if (offset > 0) offset else null,
                nextKey = if (offset + rows.size < count) offset + rows.size else null,
                itemsBefore = offset,
                itemsAfter = maxOf(0, count - offset - rows.size)
            )
        }
    }

    /**
     * Centers the refresh on the anchor: an anchor of 50 with initialLoadSize 30 refreshes from
     * 35, while no anchor gives null and the load starts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
