/*
 * Restyles text by swapping ASCII letters and digits for code points taken from a font's lookup
 * strings. convertText passes each character through convertChar, wraps it in the font's prefix
 * and suffix, and can reverse the whole result.
 */
package lanrozo.app.util

import lanrozo.app.models.FontModel

object FontConverter {

    private fun convertChar(char: Char, font: FontModel): String {
        var fontString = ""
        var index = 0

        val fontLower = font.fontLower
        if (char in 'a'..'z' && fontLower != null) {
            fontString = fontLower
            index = char - 'a'
        }

        val fontUpper = font.fontUpper
        if (char in 'A'..'Z' && fontUpper != null) {
            fontString = fontUpper
            index = char - 'A'
        }

        val fontDigits = font.fontDigits
        if (char in '0'..'9' && fontDigits != null) {
            fontString = fontDigits
            index = char - '0'
        }

        // A blank lookup string, or any character outside a-z, A-Z and 0-9, comes back unchanged.
        if (fontString.isBlank() || index < 0) return "$char"

        // Indexing is by code point rather than by UTF-16 unit, so each styled letter counts once.
        // For example, 'c' picks the third code point of fontLower.
        return fontString.codePoints().toArray()[index].let {
            String(Character.toChars(it))
        }
    }

    fun convertText(text: String, font: FontModel, suffixPrefixIgnoredChars: String): String {
        val prefix = if (font.prefix.isNullOrBlank()) "" else font.prefix
        val suffix = if (font.suffix.isNullOrBlank()) "" else font.suffix
        var finalText = ""

        text.forEach {
            var updatedString = convertChar(it, font)
            // A converted form that appears in suffixPrefixIgnoredChars skips the prefix and
            // suffix. An empty ignore string wraps every character.
            if (!suffixPrefixIgnoredChars.contains(updatedString)) {
                updatedString = "${prefix}$updatedString${suffix}"
            }
            finalText += updatedString
        }
        return if (font.reverse == true) {
            finalText.reversed()
        } else {
            finalText
        }
    }
}
