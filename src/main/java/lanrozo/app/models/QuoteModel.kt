/*
 * Plain holder for a quote's text, author and genre.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class QuoteModel(
    val quote: String,
    val author: String,
    val genre: String,
)
