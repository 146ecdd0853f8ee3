/*
 * Holds a popup decoded from JSON. Every field has a default, so a JSON object that lacks a field
 * leaves that default in place.
 */
package lanrozo.app.models

/**
 * A message shown on the splash screen before home, parsed by Gson. type is one of ONE_TIME,
 * PLAY_STORE, OPEN_URL, APP_CLOSED, FORCE_UPDATE, OPTIONAL_UPDATE, INFORMATION; negativeAction is
 * NEGATIVE_CLOSE or NEGATIVE_CONTINUE.
 */
data class SplashPopup(
    val type: String = "",
    val message: String = "",
    val positiveButton: String = "",
    val negativeButton: String? = null,
    val negativeAction: String? = null,
    val playStorePackage: String = "",
    val url: String = ""
) {
    /**
     * A popup shows only with a known type, a message and a positive button, and with the store
     * package or url that its type opens.
     */
    fun isConsistent(): Boolean {
        // Blank text fails whatever the type, for example a PLAY_STORE popup that has a package
        // but a blank message.
        if (message.isBlank() || positiveButton.isBlank()) return false
        // Types match exactly, so a lowercase or unknown type returns false.
        return when (type) {
            "PLAY_STORE" -> playStorePackage.isNotBlank()
            "OPEN_URL" -> url.isNotBlank()
            "ONE_TIME", "APP_CLOSED", "FORCE_UPDATE", "OPTIONAL_UPDATE", "INFORMATION" -> true
            else -> false
        }
    }
}
