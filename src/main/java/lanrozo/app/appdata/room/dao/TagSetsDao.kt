/*
 * Reads every tag set whose type is not 'history', on the caller's thread.
 */
package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Query
import lanrozo.app.appdata.room.tables.TagSetREntity

@Dao
interface TagSetsDao {
    @Query("SELECT * from TagSetREntity WHERE type != 'history'")
    fun getAllTagSets(): List<TagSetREntity>
}
