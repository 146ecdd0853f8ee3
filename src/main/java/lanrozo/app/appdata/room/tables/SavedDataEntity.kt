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
    @ColumnInfo(name = "creationTime") var creationTime: Long = AppPreferences.getRealTimestampViaCache().toLong()
) {

    /**
     * Each to… method returns null unless type matches and jsonData is non-null, so callers must
     * handle null.
     */
    fun toQuoteModel():QuoteModel?{
        return if(type == SavedDataType.QUOTES &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, QuoteModel::class.java)
        } else null
    }

    fun toShorCapModel():ShortQuoteModel?{
        return if(type == SavedDataType.SHORT_CAP &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, ShortQuoteModel::class.java)
        } else null
    }

    fun toTagSetREntity():TagSetREntity?{
        return if(type == SavedDataType.HASHTAGS &&  jsonData != null){
            GeneralKTUtil.gson.fromJson(jsonData, TagSetREntity::class.java)
        } else null
    }

    companion object{

        /**
         * Only LIST and HISTORY sets convert, and any other type returns null. A set readable as a
         * quote is stored as QUOTES, then one readable as a short caption as SHORT_CAP, and
         * anything else as HASHTAGS.
         */
        fun fromTagSet(it: TagSetREntity): SavedDataEntity?{
            val source: SavedDataSource = when (it.type) {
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
            var data = it.toQuoteModel()
            return if(data != null){
                // creationTime is copied from the tag set so the ordering survives migration.
                // data3 joins fields with "_": quote "Go", author "X" and genre "life" give
                // "Go_X_life".
                SavedDataEntity(
                    id = it.setId,
                    text = data.quote,
                    type = SavedDataType.QUOTES,
                    source = source,
                    data1 = data.author,
                    data2 = data.genre,
                    jsonData = GeneralKTUtil.gson.toJson(data),
                    data3 = data.quote + "_" + data.author + "_" + data.genre,
                    creationTime = it.creationTime
                )
            }
            else{
                var data2 = it.toShortQuoteModel()
                if(data2 != null){
                    SavedDataEntity(
                        id = it.setId,
                        text = data2.caption,
                        type = SavedDataType.SHORT_CAP,
                        source = source,
                        data1 = data2.category,
                        data2 = null,
                        jsonData = GeneralKTUtil.gson.toJson(data2),
                        data3 = data2.caption + "_" + data2.category,
                        creationTime = it.creationTime
                    )

                }
                else{
                    // The whole tag set is kept as JSON so that toTagSetREntity can read it back.
                    SavedDataEntity(
                        id = it.setId,
                        text = it.tagString,
                        type = SavedDataType.HASHTAGS,
                        source = source,
                        data1 = it.title,
                        data2 = null,
                        jsonData = GeneralKTUtil.gson.toJson(it),
                        data3 = it.tagString,
                        creationTime = it.creationTime
                    )
                }
            }
        }

        /**
         * Gets a new random 10-character id on each call, so saving the same quote twice creates
         * two rows. creationTime takes the default timestamp.
         */
        fun fromQuote(itt: QuoteModel, source: SavedDataSource): SavedDataEntity {
            return SavedDataEntity(
                id = GeneralKTUtil.randomAlphanumeric(10),
                text = itt.quote,
                type = SavedDataType.QUOTES,
                source = source,
                data1 = itt.author,
                data2 = itt.genre,
                data3 = itt.quote + "_" + itt.author + "_" + itt.genre,
                jsonData = GeneralKTUtil.gson.toJson(itt)
            )
        }

        /**
         * data2 is always null here, and data3 joins caption and category: "Hi" and "fun" give
         * "Hi_fun".
         */
        fun fromShortCap(itt: ShortQuoteModel, source: SavedDataSource):SavedDataEntity{
            return SavedDataEntity(
                id = GeneralKTUtil.randomAlphanumeric(10),
                text = itt.caption,
                type = SavedDataType.SHORT_CAP,
                source = source,
                data1 = itt.category,
                data2 = null,
                data3 = itt.caption + "_" + itt.category,
                jsonData = GeneralKTUtil.gson.toJson(itt)
            )
        }
    }
}
