/*
 * Carries one platform's posting plan: best hours per day, audience figures and several text
 * fields. Each text getter returns its stored value unless it is blank. Otherwise it builds a key
 * from platform and the field name, passes it through GeneralKTUtil.normalizeKeyword and looks it
 * up with GeneralKTUtil.getStringOrNull. When that lookup gives null, the stored blank value comes
 * back unchanged, so callers may still receive empty or whitespace text. Nothing is cached, so the
 * lookup runs again on every call for a blank field.
 */
package lanrozo.app.models

import lanrozo.app.util.GeneralKTUtil

// Text fields that are blank fall back to a localized string keyed by "<platform>_<field>".
data class PostPlanModel(
    val platform: String,
    val bestTimes: List<List<Int>>,
    private val followBoost: String,
    private val howOften: String,
    private val strategy: String,
    private val videoLength: String,
    private val recommended: String,
    private val metrics: String,
    private val mau: String,
    val age: String,
    val male: Double,
    val female: Double,
    private val timeSpent: String,
    private val comment: String,
    private val postLife: String,
    private val dontDo: String,
) {
    /**
     * A non-blank stored value always wins over any localized string, and whitespace-only text
     * counts as blank.
     */
    fun getDontDo(): String {
        if (dontDo.isBlank()) {
            // For a platform value of "abc", the key is "abc_dontDo" before normalization. The
            // suffix is a literal, so renaming the property leaves the key unchanged.
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_dontDo"))
            if (maybeString != null) {
                return maybeString
            }
        }
        // Reached when the text is non-blank or no localized string exists; in the second case
        // this returns the blank text.
        return dontDo
    }

    /**
     * Same fallback as getDontDo, with the key suffix "_comment".
     */
    fun getComment(): String {
        if (comment.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_comment"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return comment
    }

    fun getFollowBoost(): String {
        if (followBoost.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_followBoost"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return followBoost
    }

    fun getHowOften(): String {
        if (howOften.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_howOften"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return howOften
    }

    fun getMau(): String {
        if (mau.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_mau"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return mau
    }

    fun getMetrics(): String {
        if (metrics.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_metrics"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return metrics
    }

    fun getPostLife(): String {
        if (postLife.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_postLife"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return postLife
    }

    fun getRecommended(): String {
        if (recommended.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_recommended"))
            if (maybeString != null) {
                return maybeString
            }
        }

        // As in the other getters, this returns the stored text, blank or not, when no fallback
        // was found.
        return recommended
    }

    fun getStrategy(): String {
        if (strategy.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_strategy"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return strategy
    }

    fun getTimeSpent(): String {
        if (timeSpent.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_timeSpent"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return timeSpent
    }

    /**
     * Last of the fallback getters; each new text field needs its own copy of this pattern and its
     * own resource key.
     */
    fun getVideoLength(): String {
        if (videoLength.isBlank()) {
            val maybeString = GeneralKTUtil.getStringOrNull(GeneralKTUtil.normalizeKeyword("${platform}_videoLength"))
            if (maybeString != null) {
                return maybeString
            }
        }
        return videoLength
    }
}
