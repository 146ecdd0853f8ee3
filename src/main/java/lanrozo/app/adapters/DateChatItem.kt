/*
 * Date separator row whose id is the timestamp's hash, so equal timestamps yield equal ids.
 */
package lanrozo.app.adapters

class DateChatItem(
    override val timestamp: Long
) : ChatItem {
    override val id: Int get() = timestamp.hashCode()
    override val type: GPTChatAdapterType get() = GPTChatAdapterType.DATE
}
