/*
 * Pairs a tag with its popularity score as an immutable value.
 */
package lanrozo.app.callables.output

data class TopTagsOutput(
    val tag: String,
    val popularity: Double,
)
