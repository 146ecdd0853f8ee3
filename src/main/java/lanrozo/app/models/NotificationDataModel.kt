/*
 * Holds title, text, subscriber audience flags and an optional id, search tag and link.
 */
package lanrozo.app.models

data class NotificationDataModel(
    val title: String,
    val text: String,
    val showSubscriber: Boolean,
    val showNonSubscriber: Boolean,
    val id: Int?,
    val tagToSearch: String?,
    val linkToOpen: String?
)
