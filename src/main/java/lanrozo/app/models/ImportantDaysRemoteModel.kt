/*
 * Bundles a list of day entries with a list of strings for removal.
 */
package lanrozo.app.models

data class ImportantDaysRemoteModel(
    val data: List<ImportantDaysModel>,
    val removeData: List<String>
)
