/*
 * Holds one tag with its trend and popularity scores and an order position.
 */
package lanrozo.app.models

import androidx.core.app.messages.StringConstants

data class TrendingTagsModel(
        val tag: String,
        val trend: Double,
        val popularity: Double,
        val order: Int
) {
    /**
     * The closing text is appended from StringConstants.closeParen rather than written into the
     * template.
     */
    override fun toString(): String {
        return "TrendingTagsModel(tag=$tag, trend=$trend, popularity=$popularity, order=$order" + StringConstants.closeParen
    }
}
