package lanrozo.app.callables.output

/** When the server first saw this device (epoch ms). */
data class DeviceCheckOutput(val creationTime: Long? = null)
