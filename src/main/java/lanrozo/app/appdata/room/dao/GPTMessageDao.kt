package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import lanrozo.app.appdata.room.tables.GPTMessageModel

@Dao
abstract class GPTMessageDao:BaseDao<GPTMessageModel> {

    /**
     * Messages come back oldest first and are re-emitted whenever gpt_message_table changes.
     */
    @Query(value = "SELECT * FROM gpt_message_table WHERE user_id=:userId order by creation_time")
    abstract fun getMessagesLive(userId: String):LiveData<List<GPTMessageModel>>


    /**
     * This is not suspend, so it blocks and must be called off the main thread.
     */
    @Query("DELETE FROM gpt_message_table WHERE user_id=:userId")
    abstract fun deleteByUserId(userId: String)
}
