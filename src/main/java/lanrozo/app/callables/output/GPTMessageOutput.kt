package lanrozo.app.callables.output

/** The assistant's reply to the conversation. */
data class GPTMessageOutput(val message: String? = null)
