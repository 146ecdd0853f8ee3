/*
 * Seeds the word-popularity table once from the bundled tags_offline.txt asset, one
 * comma-separated entry per line.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.App
import lanrozo.app.util.AppPrefs
import java.io.BufferedReader
import java.io.InputStreamReader

@Entity
data class Words(@PrimaryKey val word: String, val popularity: Double) {
    companion object {
        suspend fun initialize() {
            if (AppPrefs.getOfflineWordDataSet() <= 0L) {
                val items = BufferedReader(InputStreamReader(App.instance.assets.open("tags_offline.txt"), "UTF-8"))
                    .useLines { it.toList() }
                    .map {
                        val parts = it.split(',')
                        // A line "sunset,0.82" becomes Words("sunset", 0.82); a line without a
                        // comma or with a non-numeric second field throws, so the flag below is
                        // never set.
                        Words(word = parts[0], popularity = parts[1].toDouble())
                    }

                // All rows go in through tagDao in one insert call.
                App.instance.db.tagDao.insert(items)
                AppPrefs.setOfflineWordDataSet()
            }
        }
    }
}
