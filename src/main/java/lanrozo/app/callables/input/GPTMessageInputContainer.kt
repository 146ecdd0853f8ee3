/*
 * Builds the chat request, where each message becomes its own role and content map. Only the
 * purchase token is signed.
 */
package lanrozo.app.callables.input

/** The conversation sent to the chat callable; an empty token means the user has no purchase. */
data class GPTMessageInputContainer(val messages: List<GPTMessageInput>, val purchaseToken: String) {
    fun manualMap(): MutableMap<String, Any?> =
        mutableMapOf("messages" to messages.map { it.manualMap() }, "purchaseToken" to purchaseToken)

    fun fieldsToHash() = listOf("purchaseToken")
}
