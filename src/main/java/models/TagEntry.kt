package models

/**
 * One hashtag of a tag set, kept as JSON in TagSetREntity.tags; text is the same string as tag.
 */
data class TagEntry(val tag: String) {
    val text: String
        get() = tag
}
