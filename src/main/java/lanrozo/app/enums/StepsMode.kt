/*
 * Maps each mode to a list of step indices taken from remote configuration.
 */
package lanrozo.app.enums

import lanrozo.app.models.StepsInfoModel
import lanrozo.app.util.RemoteConfig

enum class StepsMode(val value: String) {
    SETTINGS(value = "SETTINGS"),
    MAIN(value = "MAIN");

    /**
     * Read anew on each call: MAIN gives every index of the configured steps, so three steps yield
     * [0, 1, 2]; SETTINGS always yields an empty list.
     */
    val stepsArray: List<Int>
        get() {
            val steps: StepsInfoModel = RemoteConfig.StepsInfoConfig.value
            return when (this) {
                MAIN -> (steps.steps.indices).toList()
                SETTINGS -> listOf()
            }
        }
}
