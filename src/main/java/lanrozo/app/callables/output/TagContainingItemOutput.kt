package lanrozo.app.callables.output

/** A tag found for a search: its display name, popularity (0..1, null if unknown) and search form. */
data class TagContainingItemOutput(val name: String, val popularity: Double?, val searchTag: String)
