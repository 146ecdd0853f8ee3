package lanrozo.app.callables.output

/** An AI tool's text; on failure text is null and message says why. */
data class GPTTextOutput(val text: String? = null, val message: String? = null)
