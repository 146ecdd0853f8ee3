/*
 * Post lengths, each an id to store and a label resource; the ids drop the trailing underscore of
 * short_ and long_.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

/** The length of a written post. id is what the profile and the AI tools store; text is its label. */
enum class PostLengthEnum(val id: String, val text: Int) {
    short_(id = "short", text = R.string.post_length_short),
    normal(id = "normal", text = R.string.post_length_normal),
    long_(id = "long", text = R.string.post_length_long)
}
