/*
 * Builds the list of step views once from the mode's step positions and swaps one at a time into a
 * single container. The fields current and stepOpenedAt are shared by showStep, nextStep,
 * closeStep and onBackPressed. Each page is timed from when it opens to its next close, and that
 * close is logged with whether the user moved forward. With no steps at all, the profile is still
 * marked done and the activity returns at once.
 */
package lanrozo.app.activities.step

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.StepsMode
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.AnalyticsLogger
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig
import stepview.StepView

/**
 * The onboarding steps, in the order the "stepsInfo" config lists them, one StepView a page. Each
 * page stores the user's choices in the profile as they are made; after the last page the profile
 * is marked stepsDone and stored, and the activity returns RESULT_OK (request 1001 of the splash).
 * The mode comes in the INTENT_STEPS_MODE extra (StepsMode.value, MAIN when missing).
 */
class StepsActivity : BaseActivity() {

    private lateinit var mode: StepsMode
    private lateinit var steps: List<StepView>
    private lateinit var container: ViewGroup
    private lateinit var continueButton: Button

    private var current = 0
    private var stepOpenedAt = 0L

    override fun shouldShowBackButton(): Boolean = false

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_steps)
        container = findViewById(R.id.step_container)
        continueButton = findViewById(R.id.continue_bt)

        // A missing extra, or a value that no mode has, falls back to MAIN.
        mode = StepsMode.values().find { it.value == intent.getStringExtra("INTENT_STEPS_MODE") } ?: StepsMode.MAIN
        val info = RemoteConfig.StepsInfoConfig.value
        // mapNotNull drops positions the config gives no view for, so steps can be shorter than
        // stepsArray; indexes below refer to steps, not to positions.
        steps = mode.stepsArray.mapNotNull { info.getStepViewForPosition(it, this) }

        if (steps.isEmpty()) {
            // An empty list completes right away, and completeSteps then skips its setup
            // analytics.
            completeSteps()
            return
        }
        continueButton.setOnClickListener { nextStep() }
        showStep(0)
    }

    private fun showStep(index: Int) {
        current = index
        // Only one step view is attached at a time, but all views stay in steps, so going back to
        // a page shows the same view with its choices.
        container.removeAllViews()
        val step = steps[index]
        // The summary reads the choices made on the pages before it.
        step.refresh()
        container.addView(step)
        continueButton.setText(if (index == steps.lastIndex) R.string.done else R.string.continue_text)
        // closeStep subtracts this value to get how long the page was open.
        stepOpenedAt = elapsedTime
        AnalyticsLogger.logStepOpen(step.step, mode)
    }

    private fun closeStep(isSuccess: Boolean) {
        AnalyticsLogger.logStepClose(steps[current].step, mode, elapsedTime - stepOpenedAt, isSuccess)
    }

    private fun nextStep() {
        closeStep(true)
        // On the last page the button reads done, and pressing it completes the steps instead of
        // advancing.
        if (current < steps.lastIndex) showStep(current + 1) else completeSteps()
    }

    /**
     * Back goes to the page before. On the first page it leaves the steps unfinished: in MAIN mode
     * the app closes with them, since the splash opens the steps again until they are done.
     */
    override fun onBackPressed() {
        // Before the steps are built, or when there are none, back keeps its default behaviour and
        // logs nothing.
        if (!::steps.isInitialized || steps.isEmpty()) return super.onBackPressed()
        // The page being left is logged as not successful before any navigation, including when
        // the activity itself closes.
        closeStep(false)
        when {
            current > 0 -> showStep(current - 1)
            mode == StepsMode.MAIN -> finishAffinity()
            else -> super.onBackPressed()
        }
    }

    private fun completeSteps() {
        val profile = TagRepository.profileData
        profile.stepsDone = true
        profile.updateTime = AppPreferences.getRealTimestampViaCache()
        // The profile is stored before the result is set and the activity finishes.
        profile.cache()
        if (steps.isNotEmpty()) {
            AnalyticsLogger.logSetupCompleted(
                profile.platforms, profile.userType, profile.postLength, profile.writingTone,
                profile.socialTopics, profile.stepCreateType, true
            )
        }
        setResult(Activity.RESULT_OK)
        finish()
    }
}
