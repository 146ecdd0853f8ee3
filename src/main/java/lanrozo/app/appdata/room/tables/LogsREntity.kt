/*
 * Room table row for one log record: a type with optional message, text, number and JSON fields,
 * plus a random id and two timestamps that all default to values taken at construction.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.util.GeneralKTUtil

@Entity
data class LogsREntity(
    @PrimaryKey val logId: String = GeneralKTUtil.randomAlphanumeric(10),

    val type: LogTypeRM,
    val message: String? = null,
    val object1: String? = null,
    val object2: String? = null,
    val number1: Int? = null,
    val number2: Int? = null,
    val json: String? = null,

    val creationTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis()
)
