package lanrozo.app.callables.output

/** Whether the server had already saved this event for this device. */
data class AnalyticsEventCheckOutput(val eventSaved: Boolean? = null)
