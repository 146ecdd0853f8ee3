/*
 * Turns one chat message into the role and content map that the chat callable takes.
 */
package lanrozo.app.callables.input

data class GPTMessageInput(val type: GPTMessageInputType, val message: String) {
    fun manualMap(): Map<String, Any?> = mapOf("role" to type.value, "content" to message)
}
