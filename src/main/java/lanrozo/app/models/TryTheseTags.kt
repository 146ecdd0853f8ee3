/*
 * Supplies a random pick of suggestion tags, by default four drawn from a built-in list of twenty.
 */
package lanrozo.app.models

import lanrozo.app.util.extensions.takeRandom

data class TryTheseTags(
    val showCount: Int = 4,
    val tags: List<String> = listOf(
        "catlife",
        "travel",
        "food",
        "bitcoin",
        "vegan",
        "fitness",
        "makeup",
        "picoftheday",
        "followme",
        "photographer",
        "basketball",
        "dogs",
        "wedding",
        "nature",
        "fashion",
        "blogger",
        "money",
        "yoga",
        "art",
        "music"
    )
) {
    fun getRandomList(): List<String> {
        return try {
            // shuffled() works on a copy, so the tags list keeps its order while each call can
            // yield a different pick.
            tags.shuffled().takeRandom(showCount)
        } catch (t: Throwable) {
            // Any throwable from shuffling or takeRandom gives an empty list instead of
            // propagating.
            emptyList()
        }
    }

}
