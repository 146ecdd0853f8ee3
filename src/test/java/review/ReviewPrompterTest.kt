/*
 * Tests the app's review prompter against Play Core's FakeReviewManager, which the shadowed
 * factory hands to the app. Each case writes an install time, an open count and a last-shown time
 * into the rate preferences. It then requests a review from a bare activity and reads what the
 * callback reports.
 */
package review

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import dorrarix.app.prefs.SocRatePrefs
import lanrozo.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The host's part: the Play Store's review service, through the review library's own fake. */
@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        /**
         * JvmStatic makes create a static method, matching the static factory method that
         * Robolectric replaces.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReviewManagerFactory::class])
class ReviewPrompterTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    /** Whether the app's prompter shows the review after a result screen, for this history. */
    private fun prompts(installedDaysAgo: Int, opens: Int, shownDaysAgo: Int?): Boolean? {
        val now = System.currentTimeMillis()
        SocRatePrefs.getInstance(app).apply {
            // Times are set back from now in whole days; for example, an installedDaysAgo of 3
            // gives now minus 259 200 000 ms.
            installTime = now - TimeUnit.DAYS.toMillis(installedDaysAgo.toLong())
            appOpenTimes = opens
            // A null shownDaysAgo is stored as 0.
            lastShownTime = shownDaysAgo?.let { now - TimeUnit.DAYS.toMillis(it.toLong()) } ?: 0L
        }
        // shown stays null if the callback is not called within the idled time, so null means no
        // answer, as distinct from false.
        var shown: Boolean? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        app.rateManager.requestReview(activity) { shown = it }
        // idleFor advances Robolectric's clock by 3 s, running the main-looper tasks that fall due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return shown
    }

    @Test
    fun theReviewIsAskedForOnlyPastTheInstallAgeOpenCountAndGap() {
        app.rateManager.apply {
            setMinDaysSinceInstall(2)
            setMinOpenTimes(3)
            setMinDaysBetweenPrompts(30)
        }
        // 3 days against 2, 4 opens against 3 and 31 days against 30 all pass. Each false case
        // below moves exactly one of these values.
        assertEquals(true, prompts(3, 4, 31))
        assertEquals(false, prompts(1, 4, 31))
        // Three opens against a minimum of 3 fail, so the test requires more opens than the
        // minimum.
        assertEquals(false, prompts(3, 3, 31))
        // 29 days since the last prompt is under the 30-day gap.
        assertEquals(false, prompts(3, 4, 29))
        // Never asked before: the first request goes through.
        assertEquals(true, prompts(0, 1, null))
    }
}
