/*
 * Builds the request that asks whether an event was already saved for this device, signing both
 * fields.
 */
package lanrozo.app.callables.input

data class AnalyticsEventCheckInput(
    val eventName: String,
    val deviceId: String = InputHelper.deviceId
) {
    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("eventName" to eventName, "deviceId" to deviceId)

    fun fieldsToHash() = listOf("eventName", "deviceId")
}
