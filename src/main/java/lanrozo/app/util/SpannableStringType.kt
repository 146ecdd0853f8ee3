package lanrozo.app.util

/** The kind of span a SpannableStringData marks; nothing in the app creates one yet. */
enum class SpannableStringType
