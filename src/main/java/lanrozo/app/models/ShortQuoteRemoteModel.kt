/*
 * Wraps a list of short quotes together with a separate list of removal strings.
 */
package lanrozo.app.models

data class ShortQuoteRemoteModel(val data: List<ShortQuoteModel>, val removeData: List<String>)
