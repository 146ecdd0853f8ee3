package lanrozo.app.fragments.homepage.toolsmain

import lanrozo.app.customview.HashtagMenuItem

/** Starred items first; otherwise the menu keeps the enum's order. */
class HashtagMenuItemSorter : Comparator<HashtagMenuItem> {

    override fun compare(p0: HashtagMenuItem, p1: HashtagMenuItem): Int = when {
        p0.hasStar != p1.hasStar -> if (p0.hasStar) -1 else 1
        else -> p0.ordinal.compareTo(p1.ordinal)
    }
}
