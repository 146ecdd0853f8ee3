/*
 * Lists the topics a user can post about, each pairing a stored value with a string resource for
 * its label. Every value is its entry name lowercased, so stored values and entry names map one to
 * one.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

/** What the user posts about. value is what the profile and the AI tools store; text is its label. */
enum class SocialTopics(val value: String, val text: Int) {
    TRAVEL(value = "travel", text = R.string.topic_travel),
    FOOD(value = "food", text = R.string.topic_food),
    FITNESS(value = "fitness", text = R.string.topic_fitness),
    FASHION(value = "fashion", text = R.string.topic_fashion),
    BEAUTY(value = "beauty", text = R.string.topic_beauty),
    PHOTOGRAPHY(value = "photography", text = R.string.topic_photography),
    NATURE(value = "nature", text = R.string.topic_nature),
    PETS(value = "pets", text = R.string.topic_pets),
    ART(value = "art", text = R.string.topic_art),
    MUSIC(value = "music", text = R.string.topic_music),
    BUSINESS(value = "business", text = R.string.topic_business),
    LIFESTYLE(value = "lifestyle", text = R.string.topic_lifestyle)
}
