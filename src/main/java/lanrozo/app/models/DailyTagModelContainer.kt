/*
 * Wraps a list of DailyTagModel entries in a single data property.
 */
package lanrozo.app.models

data class DailyTagModelContainer(val data: List<DailyTagModel>)
