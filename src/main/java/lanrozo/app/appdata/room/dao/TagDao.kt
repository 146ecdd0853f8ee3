/*
 * Stores words, replacing conflicts, and finds them by substring; an empty query matches every
 * word, and % or _ inside query act as wildcards.
 */
package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.Words

@Dao
interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tags: List<Words>)

    /**
     * The most popular words (at most 20) that contain query.
     */
    @Query("SELECT * FROM Words WHERE word LIKE '%' || :query || '%' ORDER BY popularity DESC LIMIT 20")
    suspend fun searchByWord(query: String): List<Words>
}
