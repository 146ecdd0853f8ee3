// Stand-in for the app backend's AI tools and assistant (see AppBackend.kt): no language model
// can be had, so each reply is built from the request's own words and says that it is a stand-in.
package appbackend

internal object AiStandIn {

    private const val NOTE =
        "Stand-in reply: no AI model runs here, so this is made from your own words."

    /**
     * A tool that asks for tagCount tags gets the words of its text as tags, then their related
     * tags, with the note as its message; any other tool gets its text back under the note. The
     * text is the request's content, caption or hashtags.
     */
    fun toolReply(request: Map<*, *>): Map<String, Any?> {
        val text = listOf("content", "caption", "hashtags").mapNotNull { request[it] as? String }
            .joinToString(" ").trim().ifEmpty { throw invalidArgument("content") }
        val tagCount = (request["tagCount"] as? Number)?.toInt()
            ?: return mapOf("text" to "$NOTE\n\n${text.replace("#", "")}")
        val words = text.split(Regex("\\s+")).map { normalize(it) }.filter { it.isNotEmpty() }
        val tags = (words + words.flatMap { AppBackend.relatedTags(it) }).distinct().take(tagCount)
        return mapOf("tags" to tags, "message" to NOTE)
    }

    /** Answers the newest user message (the app sends the conversation newest first). */
    fun chatReply(request: Map<*, *>): Map<String, Any?> {
        val lastUserMessage = (request["messages"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            .firstOrNull { it["role"] == "user" }?.text("content")
            ?: throw invalidArgument("messages")
        return mapOf("message" to "$NOTE You said: \"$lastUserMessage\"")
    }
}
