package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource

@Dao
abstract class SavedDataDao:BaseDao<SavedDataEntity> {

    @Query("SELECT * from savedData_table WHERE source=:source ORDER BY creation_time desc LIMIT :limit")
    abstract fun getBySourceLive(source: SavedDataSource, limit:Int): LiveData<List<SavedDataEntity>>

    /**
     * The query is bound to LIKE as given, so the caller adds the % wildcards. The set with setId
     * is left out, and results are newest first.
     */
    @Query("SELECT * from savedData_table WHERE set_id != :setId AND source=:source AND text LIKE :query ORDER BY creation_time desc")
    abstract fun getPagingSource(setId: String, source: SavedDataSource, query: String):DataSource.Factory<Int, SavedDataEntity>


    @Query("SELECT * from savedData_table WHERE set_id=:id")
    abstract suspend fun getById(id: String): SavedDataEntity


    @Query("UPDATE savedData_table SET style_data=:jsonData WHERE set_id=:setId")
    abstract suspend fun updateData(setId: String, jsonData: String)

    @Query("UPDATE savedData_table SET style_data=:jsonData, source=:source WHERE set_id=:setId")
    abstract suspend fun updateDataWithSource(setId: String, jsonData: String, source: SavedDataSource)

    /**
     * Deletes only when the source also matches. It defaults to SAVED, so rows with another source
     * survive unless a type is passed.
     */
    @Query("DELETE FROM savedData_table WHERE set_id=:id AND source=:type")
    abstract suspend fun deleteTagSet(id: String, type: SavedDataSource = SavedDataSource.SAVED)

    /**
     * Copies tag sets into savedData_table inside one transaction. fromTagSet returns null for
     * unconvertible types, and those are dropped. insertList aborts on a duplicate set_id, so a
     * second run over the same ids fails.
     */
    @Transaction
    open suspend fun migrateTagSets(){
        App.getInstance().db.getTagSetsDao().getAllTagSets().map{
            SavedDataEntity.fromTagSet(it)
        }.filterNotNull().let {
            App.getInstance().db.getSavedDataDao().insertList(it)
        }
    }
}
