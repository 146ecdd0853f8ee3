package dravirio.soc.src.models

/** A subscription event to log under eventName for productId. */
data class SubsEventData(val eventName: String, val productId: String)
