/*
 * Ranks by the font id's index in order and puts unlisted ids last at Int.MAX_VALUE; with order
 * [x], font x leads.
 */
package lanrozo.app.adapters

import lanrozo.app.models.FontModel

/**
 * Fonts in the stored usage order of their ids (most recently used first) come first; the rest
 * keep their order under a stable sort.
 */
class FontComparator(private val order: List<String>) : Comparator<FontModel> {
    private fun rank(font: FontModel): Int = order.indexOf(font.id).let { if (it < 0) Int.MAX_VALUE else it }

    override fun compare(o1: FontModel, o2: FontModel): Int = rank(o1).compareTo(rank(o2))
}
