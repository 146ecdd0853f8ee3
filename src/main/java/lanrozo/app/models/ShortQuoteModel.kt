/*
 * Pairs a caption string with a category string, both non-null.
 */
package lanrozo.app.models

data class ShortQuoteModel(val caption: String, val category: String)
