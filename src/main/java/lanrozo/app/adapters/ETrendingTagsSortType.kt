/*
 * Two sort choices with fixed Int codes: DEFAULT 1, POPULARITY 2.
 */
package lanrozo.app.adapters

enum class ETrendingTagsSortType(val type: Int) {
    DEFAULT(1),
    POPULARITY(2)
}
