/*
 * Pairs one emoji string with a Double popularity score.
 */
package lanrozo.app.models

data class EmojiDataModel(val emoji: String, val popularity: Double)
