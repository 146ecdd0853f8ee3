/*
 * Room row scoring one tag's popularity; tagLength is taken from tag at construction, so "travel"
 * stores 6.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TagAnalysisREntity(
    @PrimaryKey val tagId: String, val tag: String, var popularity: Double,

    val tagLength: Int = tag.length,
    val creationTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
)
