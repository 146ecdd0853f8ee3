package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.LogsREntity

@Dao
interface RecordDao {

    @Query(value = "SELECT * FROM LogsREntity WHERE `logId`=:id")
    suspend fun getById(id: String): LogsREntity

    /**
     * A log whose logId already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg logs: LogsREntity)
}
