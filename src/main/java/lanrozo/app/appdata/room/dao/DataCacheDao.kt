/*
 * Keeps DataCacheEntity rows grouped by type: deleteAndUpdate replaces whole groups at once, and
 * getCacheLive observes one group.
 */
package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM

@Dao
interface DataCacheDao {
    @Insert
    suspend fun insert(items: List<DataCacheEntity>)

    @Query("DELETE FROM DataCacheEntity WHERE type in (:types)")
    suspend fun delete(types: List<DataCacheEntityTypeRM>)

    /**
     * Delete runs before insert in one transaction, so observers never see a group half-replaced,
     * and a failing insert rolls the delete back.
     */
    @Transaction
    suspend fun deleteAndUpdate(types: List<DataCacheEntityTypeRM>, entities: List<DataCacheEntity>) {
        delete(types)
        insert(entities)
    }

    @Query("SELECT * FROM DataCacheEntity WHERE `type` = :type")
    fun getCacheLive(type: DataCacheEntityTypeRM): LiveData<List<DataCacheEntity>>
}
