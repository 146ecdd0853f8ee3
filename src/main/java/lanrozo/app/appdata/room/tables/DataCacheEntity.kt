/*
 * Room table row holding a cached string payload of a given type, with a sort order and two
 * optional extras.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.util.GeneralKTUtil

@Entity
data class DataCacheEntity(
    @PrimaryKey val dataId: String = GeneralKTUtil.randomAlphanumeric(10),

    val type: DataCacheEntityTypeRM,
    val data: String,
    val order: Int,

    val number1: Double? = null,
    val object1: String? = null
)
