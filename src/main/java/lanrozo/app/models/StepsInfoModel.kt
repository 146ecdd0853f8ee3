/*
 * Maps positions in an ordered list of step strings to StepViewEnum constants and their views.
 */
package lanrozo.app.models

import android.content.Context

import stepview.StepView

import lanrozo.app.enums.StepViewEnum

data class StepsInfoModel(
    val steps: List<String>
) {

    fun getPositionForStepEnum(step: StepViewEnum): Int {
        // Gives -1 when the enum's value is absent from steps.
        return this.steps.indexOf(step.value)
    }

    fun getStepViewEnum(position: Int): StepViewEnum? {
        if (this.steps.size <= position) {
            return null
        }
        // Also null when no constant's value equals the stored string.
        return StepViewEnum.values().find { step -> step.value == this.steps[position] }
    }

    fun getStepViewForPosition(position: Int, context: Context): StepView? {
        return getStepViewEnum(position)?.getView(context)
    }
}
