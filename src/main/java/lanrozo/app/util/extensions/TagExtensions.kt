package lanrozo.app.util.extensions

private val notTagText = Regex("[^\\p{L}\\p{M}\\p{N}_]")
private val notTagTextOrHash = Regex("[^\\p{L}\\p{M}\\p{N}_#]")

/** The tag's own text: no '#', spaces or punctuation. */
private fun String.tagText() = replace(notTagText, "")

/**
 * A tag in its stored form, lowercase with one leading '#': " #Summer Vibes" gives "#summervibes".
 * Text with no tag characters gives "".
 */
fun String.normalizeTag(): String = tagText().lowercase().let { if (it.isEmpty()) "" else "#$it" }

val String.normalizeHashtag: String get() = normalizeTag()

fun toSearchTag(word: String) = word.normalizeTag()

/** The bare normalized tag, without '#', as the server is asked about it. */
fun formatTagString(tag: String) = tag.tagText().lowercase()

fun tagWithoutDiaz(tag: String) = tag.trim().trimStart('#')

fun tagWithDiaz(tag: String) = "#" + tagWithoutDiaz(tag)

fun toDisplayTag(tag: String) = tagWithDiaz(tag)

fun toDisplayText(tag: String) = tagWithDiaz(tag)

fun String.toHashtag() = tagWithDiaz(this)

fun String.formatTag() = tagWithDiaz(this)

/** "#tag " with its separating space, so tags can be joined with no separator. */
fun String.formatHashtag() = tagWithDiaz(this) + " "

/** Every character that can't be in a tag becomes a '#', so splitting on '#' separates the tags. */
fun String.cleanTagText() = replace(notTagTextOrHash, "#")
