/*
 * Indexed tag with mutable popularity (default 0.0); tagLength is recomputed on each read.
 */
package lanrozo.app.adapters

data class TagAnalyzeContentAdapterElement(val index : Int, val tag : String, var popularity : Double = 0.0) {
    val tagLength : Int get() = tag.length
}
