/*
 * Builds the app-start request from the device id and the current language code; only the device
 * id is signed.
 */
package lanrozo.app.callables.input

import lanrozo.app.util.GeneralKTUtil

data class AppStartInput(
    val deviceId: String = InputHelper.deviceId,
    val language: String = GeneralKTUtil.currentLanguageCode
) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("deviceId" to deviceId, "language" to language)

    fun fieldsToHash() = listOf("deviceId")
}
