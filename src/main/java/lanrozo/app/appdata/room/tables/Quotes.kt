/*
 * Seeds the quotes table once from the bundled quotes.json asset, then refreshes StaticContent on
 * every call.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import lanrozo.app.App
import lanrozo.app.models.QuoteModel
import lanrozo.app.static_.StaticContent
import lanrozo.app.util.AppPrefs
import lanrozo.app.util.GeneralKTUtil

@Entity
data class Quotes(@PrimaryKey val quote: String, val author: String, val genre: String) {
    companion object {
        suspend fun initialize() {
            // Loading happens only while the stored data-set value is zero or negative.
            if (AppPrefs.getOfflineQuoteDataSet() <= 0L) {

                val rawData = GeneralKTUtil.readAssetText("quotes.json")

                // The TypeToken keeps the List<QuoteModel> element type, so Gson builds QuoteModel
                // objects rather than maps.
                val items = GeneralKTUtil.gson.fromJson<List<QuoteModel>>(rawData, object : TypeToken<List<QuoteModel>>() {}.type)
                val quotes = items.map { Quotes(quote = it.quote, author = it.author, genre = it.genre) }

                val quotesDao = App.instance.db.quoteDao
                // Insert in batches to keep each transaction small
                val pageSize = 5000
                // Slices of 5000 rows: 12,000 quotes insert as 0–5000, 5000–10000 and 10000–12000,
                // with minOf capping the last slice at the list size.
                for (index in quotes.indices step pageSize) {
                    quotesDao.insert(quotes.subList(index, minOf(index + pageSize, quotes.size)))
                }

                // Reached only after every batch inserts; an exception earlier skips it.
                AppPrefs.setOfflineQuotesLoaded()
            }

            // Runs whether or not the seeding step ran.
            StaticContent.update()
        }
    }
}
