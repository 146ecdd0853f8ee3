package lanrozo.app.callables.input

/** An offline result shaped like the tools' outputs: the text, and a message that is null when all went well. */
data class GPTDummyResultData(val text: String, val message: String?)
