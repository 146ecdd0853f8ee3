/*
 * Maps each chat role to the exact string the request carries.
 */
package lanrozo.app.callables.input

/** The role of a chat message as the chat callable takes it. */
enum class GPTMessageInputType(val value: String) {
    USER("user"),
    ASSISTANT("assistant")
}
