/*
 * Sealed contract that every chat list row shares: an id, a timestamp and an adapter view type.
 */
package lanrozo.app.adapters

sealed interface ChatItem {
    val id: Int
    val timestamp: Long
    val type: GPTChatAdapterType
}
