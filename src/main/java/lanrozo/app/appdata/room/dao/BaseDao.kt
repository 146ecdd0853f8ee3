/*
 * Shared Room bulk inserts, by array or list, for entity T.
 */
package lanrozo.app.appdata.room.dao

import androidx.room.Insert

interface BaseDao<T> {
    @Insert
    suspend fun insertArray(items: Array<T>)

    @Insert
    suspend fun insertList(items: List<T>)
}
