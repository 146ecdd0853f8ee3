/*
 * Three integer thresholds: days and uses before prompting, and days before reminding.
 */
package lanrozo.app.models

data class RateUsRemoteData(
    val daysUntilPrompt: Int,
    val usesUntilPrompt: Int,
    val daysBeforeReminding: Int,
)
