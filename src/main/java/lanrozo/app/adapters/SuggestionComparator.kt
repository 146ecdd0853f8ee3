/*
 * Compares by length alone, so "ab" sorts before "abc", and equal lengths compare as zero.
 */
package lanrozo.app.adapters

/**
 * Shorter suggestions first; equal lengths keep their order under a stable sort.
 */
class SuggestionComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = o1.length.compareTo(o2.length)
}
