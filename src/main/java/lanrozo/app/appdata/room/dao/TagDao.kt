package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.Words

@Dao
interface TagDao {
    /**
     * A word with an existing primary key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tags: List<Words>)


    @Query("SELECT * FROM words_table WHERE tag_set_id = :setId")
    fun getTagsBySetId(setId: String): List<Words>
}
