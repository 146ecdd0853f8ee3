/*
 * Wraps a stored chat message as a chat list item, giving its creation time for sorting and a
 * hashed id.
 */
package lanrozo.app.adapters

import lanrozo.app.appdata.room.tables.GPTMessageModel

class GPTAdapterMessageData(val message: GPTMessageModel, val selected: Boolean) : ChatItem {
    override val timestamp: Long
        get() = message.creationTime
    override val id: Int
        get() = message.messageId.hashCode()

    override val type: GPTChatAdapterType
        get() = GPTChatAdapterType.MESSAGE
}
