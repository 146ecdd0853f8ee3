/*
 * Groups a list of tag strings under a header, and only headerLocalized can be reassigned after
 * construction.
 */
package lanrozo.app.models

data class DailyTagModel(val header: String, var headerLocalized: String?, val tags: List<String>)
