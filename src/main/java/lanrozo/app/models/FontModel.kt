/*
 * Describes one font by id and names, with optional letter and digit strings, affixes and flags
 * that default to empty or false.
 */
package lanrozo.app.models

data class FontModel(
    val id: String,
    val fontName: String,
    val sortName: String,
    val fontLower: String? = "",
    val fontUpper: String? = "",
    val fontDigits: String? = "",
    val prefix: String? = "",
    val suffix: String? = "",
    val reverse: Boolean? = false,
    val disabled: Boolean? = false
)
