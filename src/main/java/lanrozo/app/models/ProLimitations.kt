/*
 * Holds two integer blur settings and an activity probability.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ProLimitations(
    val blurExerciseList: Int,
    val blurRecover: Int,
    val activityProbability: Double
)
