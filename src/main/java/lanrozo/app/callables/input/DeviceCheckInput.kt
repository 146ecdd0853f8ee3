/*
 * Builds the request asking when the server first saw this device, signing the id.
 */
package lanrozo.app.callables.input

data class DeviceCheckInput(val deviceId: String = InputHelper.deviceId) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("deviceId" to deviceId)

    fun fieldsToHash() = listOf("deviceId")
}
