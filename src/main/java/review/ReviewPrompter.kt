/*
 * Shows the Google Play in-app review dialog once install age, open count and time since the last
 * prompt pass their thresholds. A single instance created by getOrCreate loads the preferences and
 * the ReviewManager, then pre-fetches a ReviewInfo. requestReview checks the limits and fetches a
 * ReviewInfo if one is still missing. It then posts a delayed launch on a Handler, which records
 * the prompt time and reports true to the callback.
 */
package review

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dorrarix.app.prefs.SocRatePrefs
import java.util.concurrent.TimeUnit

class ReviewPrompter private constructor(
    private val contextProvider: () -> Context,
    private var minDaysSinceInstall: Int,
    private var minOpenTimes: Int,
    private var minDaysBetweenPrompts: Int,
) {
    /**
     * Both lateinit fields are set only by requestReviewInfo, which getOrCreate calls right after
     * construction; any other path would reach them uninitialized.
     */
    private lateinit var socRatePrefs: SocRatePrefs
    private lateinit var reviewManager: ReviewManager
    private var reviewInfo: ReviewInfo? = null
    /**
     * Handler() with no Looper argument binds to the looper of the thread that builds the
     * instance, so delayed launches run on that thread.
     */
    private val handler = Handler()

    fun setMinDaysBetweenPrompts(minDaysBetweenPrompts: Int) {
        this.minDaysBetweenPrompts = minDaysBetweenPrompts
    }

    fun setMinDaysSinceInstall(minDaysSinceInstall: Int) {
        this.minDaysSinceInstall = minDaysSinceInstall
    }

    fun setMinOpenTimes(minOpenTimes: Int) {
        this.minOpenTimes = minOpenTimes
    }

    fun requestReview(
        activity: Activity,
        handleFeatureLimits: Boolean = true,
        allowOneTimeLaunch: Boolean = true,
        delayMillis: Long = 2500L,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val canShowReview = !handleFeatureLimits || shouldShowReview()
        // A stored last-shown time of 0 means no prompt has been recorded yet, so the first
        // request can bypass the limits when allowOneTimeLaunch is true.
        val isFirstTimeRequest = (allowOneTimeLaunch && socRatePrefs.lastShownTime == 0L)

        if (canShowReview || isFirstTimeRequest) {
            if (reviewInfo != null) {
                // Clearing pending posts keeps repeated calls within delayMillis from launching
                // the flow twice.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    launchReviewFlowNow(activity, this, callback)
                }, delayMillis)
            } else {
                reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                    onReviewInfoReceived(activity, this, delayMillis, callback, task)
                }
            }
        } else {
            callback?.invoke(false)
        }
    }

    private fun requestReviewInfo() {
        socRatePrefs = SocRatePrefs.getInstance(contextProvider.invoke())
        reviewManager = ReviewManagerFactory.create(contextProvider.invoke())
        reviewManager.requestReviewFlow().addOnCompleteListener { task -> storeReviewInfo(this, task) }
    }

    private fun shouldShowReview(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeSinceInstall = currentTime - socRatePrefs.installTime

        // All three checks are strict. With minDaysSinceInstall 3 the install must be older than
        // 259,200,000 ms, and minOpenTimes 5 needs at least 6 opens.
        return timeSinceInstall > TimeUnit.DAYS.toMillis(minDaysSinceInstall.toLong()) &&
                socRatePrefs.appOpenTimes > minOpenTimes &&
                System.currentTimeMillis() - socRatePrefs.lastShownTime > TimeUnit.DAYS.toMillis(minDaysBetweenPrompts.toLong())
    }

    companion object {
        private var instance: ReviewPrompter? = null

        fun getOrCreate(
            contextProvider: () -> Context,
            minDaysSinceInstall: Int,
            minOpenTimes: Int,
            minDaysBetweenPrompts: Int,
        ): ReviewPrompter {
            // Only the first call builds the instance and later arguments are ignored, so
            // thresholds change only through the setters.
            if (instance == null) {
                instance = ReviewPrompter(contextProvider, minDaysSinceInstall, minOpenTimes, minDaysBetweenPrompts)
                instance!!.requestReviewInfo()
            }
            return instance!!
        }

        /**
         * A failed pre-fetch leaves reviewInfo null, so requestReview fetches it again later.
         */
        private fun storeReviewInfo(reviewPrompter: ReviewPrompter, task: Task<ReviewInfo>) {
            if (task.isSuccessful) {
                reviewPrompter.reviewInfo = task.result
            }
        }

        private fun launchReviewFlowNow(
            activity: Activity,
            reviewPrompter: ReviewPrompter,
            callback: ((Boolean) -> Unit)?
        ) {
            // A finishing activity skips the launch, the time update and the callback, so in that
            // case the callback gets no answer.
            if (!activity.isFinishing) {
                reviewPrompter.reviewManager.launchReviewFlow(activity, reviewPrompter.reviewInfo!!)
                reviewPrompter.socRatePrefs.setLastShownTime()
                callback?.invoke(true)
            }
        }

        private fun onReviewInfoReceived(
            activity: Activity,
            reviewPrompter: ReviewPrompter,
            delayMillis: Long,
            callback: ((Boolean) -> Unit)?,
            task: Task<ReviewInfo>
        ) {
            // A failed fetch leaves reviewInfo unchanged and reports false.
            if (task.isSuccessful && !activity.isFinishing) {
                reviewPrompter.reviewInfo = task.result
                reviewPrompter.handler.removeCallbacksAndMessages(null)
                reviewPrompter.handler.postDelayed({
                    launchReviewFlowAfterDelay(activity, reviewPrompter, callback)
                }, delayMillis)
            } else {
                callback?.invoke(false)
            }
        }

        private fun launchReviewFlowAfterDelay(
            activity: Activity,
            reviewPrompter: ReviewPrompter,
            callback: ((Boolean) -> Unit)?
        ) {
            if (!activity.isFinishing) {
                reviewPrompter.reviewManager.launchReviewFlow(activity, reviewPrompter.reviewInfo!!)
                reviewPrompter.socRatePrefs.setLastShownTime()
                callback?.invoke(true)
            }
        }
    }
}
