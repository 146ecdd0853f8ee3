package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.LogsEntity

@Dao
interface RecordDao {

    @Query(value = "SELECT * FROM logs_table WHERE `key`=:id")
    suspend fun getById(id: String): LogsEntity

    /**
     * A log whose key already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg logs: LogsEntity)
}
