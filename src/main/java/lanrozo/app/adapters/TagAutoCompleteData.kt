/*
 * Tag plus popularity; toString yields only the tag, so string rendering shows the bare tag.
 */
package lanrozo.app.adapters

data class TagAutoCompleteData(
    val tag: String,
    val popularity : Double
    ) {
    override fun toString(): String {
        return tag
    }
}
