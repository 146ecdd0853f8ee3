/*
 * Holds one hashtag with its related tags and its comment, like and post counts.
 */
package lanrozo.app.models

data class HashtagDataModel(
    val hashtag: String,
    val relatedTags: List<String>,
    val comments: Long,
    val likes: Long,
    val posts: Long
)
