/*
 * Names the ways the analyze screen can order its tag list.
 */
package lanrozo.app.activities.taganalyze

enum class EAnalyzeSortType(val type: Int) {
    DEFAULT(1),
    LETTER(2),
    POPULARITY(6)
}
