/*
 * Two plain constants, DATE and MESSAGE, with no attached values.
 */
package lanrozo.app.adapters

enum class GPTChatAdapterType {
    DATE,
    MESSAGE
}
