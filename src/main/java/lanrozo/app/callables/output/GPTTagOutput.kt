package lanrozo.app.callables.output

/** An AI tool's hashtags; on failure the list is empty and message says why. */
data class GPTTagOutput(val tags: List<String> = emptyList(), val message: String? = null)
