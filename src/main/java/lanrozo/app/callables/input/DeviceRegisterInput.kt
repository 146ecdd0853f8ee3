/*
 * Builds the push-token registration request for this device, signing both the device id and the
 * token.
 */
package lanrozo.app.callables.input

import lanrozo.app.util.GeneralKTUtil

/**
 * The device id and language are taken when the input is made, so a new token, device id or app
 * language counts as changed device data.
 */
data class DeviceRegisterInput(
    val fcmToken: String,
    val deviceId: String = InputHelper.deviceId,
    val language: String = GeneralKTUtil.currentLanguageCode
) {
    fun manualMap(): MutableMap<String, Any?> =
        mutableMapOf("fcmToken" to fcmToken, "deviceId" to deviceId, "language" to language)

    fun fieldsToHash() = listOf("deviceId", "fcmToken")

    /**
     * Uses data-class equality, so two inputs match only when token, device id and language are
     * all equal. A null other never matches.
     */
    fun isEqual(other: DeviceRegisterInput?) = this == other
}
