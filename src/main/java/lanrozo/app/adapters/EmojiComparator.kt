/*
 * Ranks each emoji by its index in order, with absent ones at Int.MAX_VALUE; with order [a, b], b
 * sorts before any emoji not listed.
 */
package lanrozo.app.adapters

import lanrozo.app.models.EmojiDataModel

/**
 * Emojis in the stored usage order (most recently used first) come first; the rest keep their
 * order under a stable sort.
 */
class EmojiComparator(private val order: List<String>) : Comparator<EmojiDataModel> {
    private fun rank(emoji: EmojiDataModel): Int = order.indexOf(emoji.emoji).let { if (it < 0) Int.MAX_VALUE else it }

    override fun compare(o1: EmojiDataModel, o2: EmojiDataModel): Int = rank(o1).compareTo(rank(o2))
}
