/*
 * Carries EmojiDataModel entries along with a separate list of plain strings in removeData.
 */
package lanrozo.app.models

data class EmojiRemoteModel(val data: List<EmojiDataModel>,
                            val removeData: List<String>)
