/*
 * Room row for a titled set of tags with its source and type, a joined tag string, and conversions
 * to quote models when the set's shape fits.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.models.QuoteModel
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.AppPrefs
import lanrozo.app.util.GeneralKTUtil
import models.TagEntry

@Entity
data class TagSetREntity(
    val title: String,
    val source: ETagSetSource,
    val type: ETagSetType,
    val tags: List<TagEntry> = emptyList(),
    var originalTagString: String? = null,

    val tagString: String = GeneralKTUtil.joinHashtags(tags.map { it.text }),
    @PrimaryKey val setId: String = GeneralKTUtil.randomAlphanumeric(10),
    val creationTime: Long = AppPrefs.getRealTimestampViaCache(),
    var updateTime: Long = AppPrefs.getRealTimestampViaCache()
) {
    // Uses the stored original text when non-blank, else rejoins the current tags, unlike
    // tagString, which is fixed at construction.
    val resolvedTagString: String
        get() = if (originalTagString.isNullOrBlank()) GeneralKTUtil.joinHashtags(tags.map { it.text })
        else originalTagString!!

    // Only a QUOTES set of exactly three tags converts, passing them in order; anything else
    // yields null.
    fun toQuoteModel() =
        if (source == ETagSetSource.QUOTES && tags.size == 3) QuoteModel(tags[0].text, tags[1].text, tags[2].text)
        else null

    // SHORT_CAP sets need exactly two tags.
    fun toShortQuoteModel() =
        if (source == ETagSetSource.SHORT_CAP && tags.size == 2) ShortQuoteModel(tags[0].text, tags[1].text)
        else null
}
