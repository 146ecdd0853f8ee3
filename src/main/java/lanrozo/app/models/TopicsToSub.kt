/*
 * Pairs a topic string with a Long time value, both compared by equality.
 */
package lanrozo.app.models

data class TopicsToSub(
    val topic: String,
    val timeMs: Long
)
