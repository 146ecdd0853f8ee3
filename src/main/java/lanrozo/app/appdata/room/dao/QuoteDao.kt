/*
 * Reads and writes the Quotes table, with reads mapped to QuoteModel and inserts replacing
 * conflicting rows.
 */
package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.models.QuoteModel

@Dao
interface QuoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<Quotes>)

    /**
     * Removes quotes whose text is in quoteIds unless their author is in authors, so quoteIds
     * holds quote text.
     */
    @Query(
        "DELETE FROM Quotes WHERE quote IN (:quoteIds) AND author not in (:authors)"
    )
    suspend fun deleteByIds(quoteIds: List<String>, authors: List<String>)


    /**
     * RANDOM() ordering gives a different sample of at most 200 on each call.
     */
    @Query(
        "SELECT * FROM Quotes WHERE genre =:genre ORDER BY RANDOM() LIMIT 200"
    )
    suspend fun getQuotesByGenre(genre: String): List<QuoteModel>

    @Query(
        "SELECT * FROM Quotes WHERE author =:author ORDER BY quote"
    )
    suspend fun getQuotesByAuthor(author: String): List<QuoteModel>
}
