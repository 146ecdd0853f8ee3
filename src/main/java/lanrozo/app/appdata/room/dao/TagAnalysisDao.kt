/*
 * Stores tag analyses, replacing rows on conflict, and observes the analyses for a set of tags.
 */
package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import java.util.Date

@Dao
interface TagAnalysisDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<TagAnalysisREntity>)

    /**
     * Matches only rows with updateTime at or before date.
     */
    @Query(
        "SELECT * FROM TagAnalysisREntity WHERE tag in (:tags) and updateTime<=:date"
    )
    /**
     * date defaults to the moment of the call, so this LiveData keeps excluding rows stamped after
     * that moment even once they arrive.
     */
    fun getTagAnalysesLive(tags:List<String>, date: Date=Date()): LiveData<List<TagAnalysisREntity>>
}
