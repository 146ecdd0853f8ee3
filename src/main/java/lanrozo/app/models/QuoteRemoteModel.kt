/*
 * Holds a versioned quote list plus two string lists marked for removal.
 */
package lanrozo.app.models

data class QuoteRemoteModel(
    val version: Int,
    val data: List<QuoteModel>,
    val removeData: List<String>,
    val removeDataAuthor: List<String>
)
