package lanrozo.app.callables.output

/** A tag related to the asked one, with its popularity (0..1). */
data class TagRelatedItemOutput(val tag: String, val popularity: Double)
