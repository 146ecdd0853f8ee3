package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource

@Dao
abstract class SavedDataDao:BaseDao<SavedDataEntity> {

    @Query("SELECT * from SavedDataEntity WHERE source=:source ORDER BY creationTime desc LIMIT :limit")
    abstract fun getBySourceLive(source: SavedDataSource, limit:Int): LiveData<List<SavedDataEntity>>

    /**
     * The query is bound to LIKE as given, so the caller adds the % wildcards. The set with setId
     * is left out, and results are newest first.
     */
    @Query("SELECT * from SavedDataEntity WHERE id != :setId AND source=:source AND text LIKE :query ORDER BY creationTime desc")
    abstract fun getPagingSource(setId: String, source: SavedDataSource, query: String):PagingSource<Int, SavedDataEntity>


    @Query("SELECT * from SavedDataEntity WHERE id=:id")
    abstract suspend fun getById(id: String): SavedDataEntity


    @Query("UPDATE SavedDataEntity SET jsonData=:jsonData WHERE id=:setId")
    abstract suspend fun updateData(setId: String, jsonData: String)

    @Query("UPDATE SavedDataEntity SET jsonData=:jsonData, source=:source WHERE id=:setId")
    abstract suspend fun updateDataWithSource(setId: String, jsonData: String, source: SavedDataSource)

    /**
     * Deletes the rows whose content (data3) is id, only when the source also matches. It defaults
     * to SAVED, so rows with another source survive unless a type is passed.
     */
    @Query("DELETE FROM SavedDataEntity WHERE data3=:id AND source=:type")
    abstract suspend fun deleteTagSet(id: String, type: SavedDataSource = SavedDataSource.SAVED)

    /**
     * Copies tag sets into SavedDataEntity inside one transaction. fromTagSet returns null for
     * unconvertible types, and those are dropped. insertList aborts on a duplicate id, so a
     * second run over the same ids fails.
     */
    @Transaction
    open suspend fun migrateTagSets(){
        App.getInstance().db.tagSetDao.getAllTagSets().map{
            SavedDataEntity.fromTagSet(it)
        }.filterNotNull().let {
            App.getInstance().db.savedDataDao.insertList(it)
        }
    }
}
