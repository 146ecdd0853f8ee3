package lanrozo.app.appdata.room.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import lanrozo.app.enums.GPTMessageType

/**
 * The key is composite: a message_id may repeat across users, but not within one user.
 */
@Entity(
    tableName = "gpt_message_table",
    primaryKeys = ["user_id", "message_id"]
)
data class GPTMessageModel(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "message_id") val messageId: String,
    @ColumnInfo(name = "message") var message: String,
    @ColumnInfo(name = "message_type") val type: GPTMessageType,
    @ColumnInfo(name = "creation_time") val creationTime: Long
)
