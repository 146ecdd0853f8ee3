/*
 * Holds a tag string with a Double popularity score and an integer order.
 */
package lanrozo.app.models

data class TopTagsModel(
    val tag: String,
    val popularity: Double,
    val order: Int,
)
