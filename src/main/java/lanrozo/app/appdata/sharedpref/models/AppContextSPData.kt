/*
 * Holds app-wide context values under the key ID given to the base class; the device id and its
 * hash are recomputed on every read, not stored.
 */
package lanrozo.app.appdata.sharedpref.models

import android.provider.Settings
import sharedpref.AppDataSharedPrefManager
import lanrozo.app.App
import lanrozo.app.callables.text.Constants
import ua.text.TextConstants
import java.util.UUID

class AppContextSPData : AppDataSharedPrefManager.BaseSharedPrefData(ID) {

    companion object {
        const val ID = "UserContext"
    }

    var ratePopupShownTime = 0L

    /**
     * A new random UUID is made for each constructed instance, and deviceId falls back to it.
     */
    val appUUID = UUID.randomUUID().toString()
    var creationTime = System.currentTimeMillis()

    // Falls back to the generated app UUID when the Android id is missing or empty after cleanup
    val deviceId: String
        get() {
            val id = Settings.Secure.getString(
                App.getAppContext().contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return if (id.isNullOrBlank() || id.replace(TextConstants.DEVICE_ID_TARGET, Constants.DEVICE_ID_REPLACEMENT).trim() == "") {
                "android-$appUUID"
            } else {
                "android-$id"
            }
        }

    val deviceIdHash: Long
        get() {
            val text = deviceId
            var hash: Long = 17
            for (i in 0..<text.length) {
                // Seed 17, multiplier 61, and Long overflow wraps silently; for the text "a" this
                // gives 17*61+97 = 1134.
                hash = hash * 61 + text[i].code
            }

            return hash
        }

    var uniqueId = ""
}
