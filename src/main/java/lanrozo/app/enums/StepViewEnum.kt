/*
 * Lists the onboarding steps in flow order, each with its config id, and builds the page view for
 * a step.
 */
package lanrozo.app.enums

import android.content.Context
import stepview.StepView

/**
 * The onboarding steps; value is the id the "stepsInfo" config lists them by. Each step's page asks
 * for one part of the user's profile, SUMMARY shows what was chosen.
 */
enum class StepViewEnum(val value: String) {
    PLATFORM("platform"),
    USER_TYPE("user_type"),
    CREATE_TYPE("create_type"),
    TOPICS("topics"),
    WRITING_TONE("writing_tone"),
    POST_LENGTH("post_length"),
    SUMMARY("summary");

    /**
     * Builds a new StepView on every call; it never returns null despite the nullable type.
     */
    fun getView(context: Context): StepView? = StepView(context, this)
}
