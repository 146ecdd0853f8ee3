package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.TagAnalysisEntity
import java.util.Date

@Dao
interface TagAnalysisDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<TagAnalysisEntity>)

    /**
     * Matches only rows with refresh_time at or before date.
     */
    @Query(
        "SELECT * FROM tag_analysis_table WHERE tag_str in (:tags) and refresh_time<=:date"
    )
    /**
     * The default date is taken once per call, so the live query's cutoff does not advance with
     * time.
     */
    fun getTagAnalysesLive(tags:List<String>, date: Date=Date()): LiveData<List<TagAnalysisEntity>>
}
