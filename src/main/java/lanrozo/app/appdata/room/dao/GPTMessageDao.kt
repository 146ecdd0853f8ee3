/*
 * Chat messages per userId: bulk inserts come from BaseDao, a live query streams one user's
 * messages, and deleteByUserId clears them.
 */
package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import lanrozo.app.appdata.room.tables.GPTMessageModel

@Dao
abstract class GPTMessageDao:BaseDao<GPTMessageModel> {

    /**
     * Messages come back oldest first and are re-emitted whenever GPTMessageModel changes.
     */
    @Query(value = "SELECT * FROM GPTMessageModel WHERE userId=:userId order by creationTime")
    abstract fun getMessagesLive(userId: String):LiveData<List<GPTMessageModel>>


    /**
     * Not a suspend function, so it runs on the caller's thread.
     */
    @Query("DELETE FROM GPTMessageModel WHERE userId=:userId")
    abstract fun deleteByUserId(userId: String)
}
