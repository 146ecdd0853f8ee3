package lanrozo.app.appdata.room.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import lanrozo.app.enums.GPTMessageType

/**
 * The key is the messageId alone, so a message id is unique across all users.
 */
@Entity(
    primaryKeys = ["messageId"]
)
data class GPTMessageModel(
    @ColumnInfo(name = "userId") val userId: String,
    @ColumnInfo(name = "messageId") val messageId: String,
    @ColumnInfo(name = "message") var message: String,
    @ColumnInfo(name = "type") val type: GPTMessageType,
    @ColumnInfo(name = "creationTime") val creationTime: Long
)
