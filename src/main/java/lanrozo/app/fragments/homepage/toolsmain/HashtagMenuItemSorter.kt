/*
 * Gives a total order for sorting menu items by two keys.
 */
package lanrozo.app.fragments.homepage.toolsmain

import lanrozo.app.customview.HashtagMenuItem

/** Starred items first; otherwise the menu keeps the enum's order. */
class HashtagMenuItemSorter : Comparator<HashtagMenuItem> {

    override fun compare(a: HashtagMenuItem, b: HashtagMenuItem): Int = when {
        // A starred item against an unstarred one returns -1 whatever the ordinals; items with the
        // same star state fall back to ordinal order.
        a.hasStar != b.hasStar -> if (a.hasStar) -1 else 1
        else -> a.ordinal.compareTo(b.ordinal)
    }
}
