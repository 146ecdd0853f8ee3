/*
 * Room entity for one saved item: a quote, a short caption or a hashtag set. The whole object is
 * kept as Gson JSON in jsonData, and its key fields are copied into text, data1, data2 and data3.
 * Companion factories build rows from models or tag sets, and the to* methods parse jsonData back,
 * each guarded by type. data3 joins the content fields with underscores and is the key that
 * delete-by-content matches.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.models.QuoteModel
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil

/**
 * The default creationTime is read separately for each new instance.
 */
@Entity
data class SavedDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "id") var id: String,
    val text: String,
    val type: SavedDataType,
    @ColumnInfo(name = "source") var source: SavedDataSource,
    val data1: String?,
    val data2: String?,
    @ColumnInfo(name = "data3") val data3:String,
    @ColumnInfo(name = "jsonData") val jsonData: String?,
    @ColumnInfo(name = "creationTime") var creationTime: Long = AppPreferences.getRealTimestampViaCache()
) {

    /**
     * Parses only QUOTES rows that have JSON; any other type or a null jsonData gives null, while
     * malformed JSON makes Gson throw.
     */
    fun toQuoteModel():QuoteModel?{
        return if(type == SavedDataType.QUOTES &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, QuoteModel::class.java)
        } else null
    }

    fun toShortQuoteModel():ShortQuoteModel?{
        return if(type == SavedDataType.SHORT_CAP &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, ShortQuoteModel::class.java)
        } else null
    }

    /**
     * For HASHTAGS rows, jsonData holds the whole TagSetREntity that fromTagSet's last branch
     * serialized.
     */
    fun toTagSetREntity():TagSetREntity?{
        return if(type == SavedDataType.HASHTAGS &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, TagSetREntity::class.java)
        } else null
    }

    companion object{

        /**
         * LIST maps to SAVED and HISTORY maps to HISTORY, while any other type returns null before
         * parsing. The row keeps setId and creationTime, and its kind is tried in order: quote,
         * then short caption, then hashtags.
         */
        fun fromTagSet(tagSet: TagSetREntity): SavedDataEntity?{
            val source: SavedDataSource = when (tagSet.type) {
                ETagSetType.LIST -> {
                    SavedDataSource.SAVED
                }
                ETagSetType.HISTORY -> {
                    SavedDataSource.HISTORY
                }
                else -> {
                    return null
                }
            }
            // Example: quote "Be kind", author "Ann", genre "life" give data3 "Be kind_Ann_life".
            var quoteModel = tagSet.toQuoteModel()
            return if(quoteModel != null){
                SavedDataEntity(
                    id = tagSet.setId,
                    text = quoteModel.quote,
                    type = SavedDataType.QUOTES,
                    source = source,
                    data1 = quoteModel.author,
                    data2 = quoteModel.genre,
                    jsonData = GeneralKTUtil.gson.toJson(quoteModel),
                    data3 = quoteModel.quote + "_" + quoteModel.author + "_" + quoteModel.genre,
                    creationTime = tagSet.creationTime
                )
            }
            else{
                // Reached only when no quote was found, so a tag set holding both becomes a QUOTES
                // row.
                var shortQuote = tagSet.toShortQuoteModel()
                if(shortQuote != null){
                    SavedDataEntity(
                        id = tagSet.setId,
                        text = shortQuote.caption,
                        type = SavedDataType.SHORT_CAP,
                        source = source,
                        data1 = shortQuote.category,
                        data2 = null,
                        jsonData = GeneralKTUtil.gson.toJson(shortQuote),
                        data3 = shortQuote.caption + "_" + shortQuote.category,
                        creationTime = tagSet.creationTime
                    )

                }
                else{
                    // Fallback: text and data3 both hold tagString, data1 holds the title, and
                    // jsonData holds the whole tag set.
                    SavedDataEntity(
                        id = tagSet.setId,
                        text = tagSet.tagString,
                        type = SavedDataType.HASHTAGS,
                        source = source,
                        data1 = tagSet.title,
                        data2 = null,
                        jsonData = GeneralKTUtil.gson.toJson(tagSet),
                        data3 = tagSet.tagString,
                        creationTime = tagSet.creationTime
                    )
                }
            }
        }

        /**
         * The id is not derived from content, so saving the same quote twice gives two rows with
         * equal data3, and creationTime takes the constructor default.
         */
        fun fromQuote(quote: QuoteModel, source: SavedDataSource): SavedDataEntity {
            return SavedDataEntity(
                id = GeneralKTUtil.randomAlphanumeric(10),
                text = quote.quote,
                type = SavedDataType.QUOTES,
                source = source,
                data1 = quote.author,
                data2 = quote.genre,
                data3 = quote.quote + "_" + quote.author + "_" + quote.genre,
                jsonData = GeneralKTUtil.gson.toJson(quote)
            )
        }

        /**
         * Like fromQuote, but data2 stays null, and caption "Hi" with category "fun" gives data3
         * "Hi_fun".
         */
        fun fromShortCap(shortCap: ShortQuoteModel, source: SavedDataSource):SavedDataEntity{
            return SavedDataEntity(
                id = GeneralKTUtil.randomAlphanumeric(10),
                text = shortCap.caption,
                type = SavedDataType.SHORT_CAP,
                source = source,
                data1 = shortCap.category,
                data2 = null,
                data3 = shortCap.caption + "_" + shortCap.category,
                jsonData = GeneralKTUtil.gson.toJson(shortCap)
            )
        }
    }
}
