/*
 * Holds the device registration reply: a device id and a creation time, each nullable.
 */
package lanrozo.app.callables.output

data class DeviceRegisterOutput(val deviceId: String? = null, val creationTime: Long? = null)
