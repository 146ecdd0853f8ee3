/*
 * Carries one action on a tag set to the server and to the local log. The key ties the two, since
 * the validator looks up the last row by the same key.
 */
package lanrozo.app.callables.input

import lanrozo.app.appdata.room.tables.LogTypeRM
import lanrozo.app.appdata.room.tables.LogsREntity

/**
 * One user action (an EUserActions value such as a copy or save) on one tag set. The log row is
 * keyed by action and set, so repeating the action on the same set replaces its row.
 */
data class HashtagSetActionInput(
    val event: String,
    val setId: String,
    val tags: List<String>
) {
    /**
     * For example, event "a" on set "s1" gives "a_s1". The same set under another action gets its
     * own key and row.
     */
    val key: String get() = "${event}_$setId"

    fun manualMap(): MutableMap<String, Any?> = mutableMapOf("event" to event, "setId" to setId, "tags" to tags)

    fun fieldsToHash() = listOf("event", "setId")

    fun mapToLogsREntity() = LogsREntity(
        logId = key,
        type = LogTypeRM.HASHTAG_ACTION,
        message = event,
        object1 = setId,
        object2 = tags.joinToString(" ")
    )
}
