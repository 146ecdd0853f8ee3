/*
 * Wraps a list of TopicsToSub entries as a single data value.
 */
package lanrozo.app.models

data class TopicsToSubContainer(
    val list: List<TopicsToSub>
)
