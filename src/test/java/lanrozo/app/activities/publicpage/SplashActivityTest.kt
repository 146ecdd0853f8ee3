/*
 * Runs the splash screen under Robolectric through each outcome that remote config, the network
 * and Play services can give it, and checks which screen it starts next or that it finishes. Each
 * test starts from the @Before state: wifi on, every key the tests use set to an empty default,
 * the profile reset and cached, and no recorded dialog. A test then overrides only the keys it
 * checks and calls startSplash. Tests that show a dialog wait for it with shownDialog, check that
 * no screen has started yet, click the positive button and then check the result.
 */
package lanrozo.app.activities.publicpage

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.step.StepsActivity
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.ShadowGoogleApiAvailability
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.nextScreen
import lanrozo.app.testing.setWifi
import lanrozo.app.testing.startSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Sets in-app defaults for the given keys, which is what the splash reads here because no
     * fetched values exist.
     */
    private fun config(vararg values: Pair<String, String>) = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))

    /** The dialog the splash shows, once shown, and its message. */
    private fun shownDialog(): Pair<AlertDialog, String> {
        // The dialog can appear after the splash has read config, so this waits for it; the as?
        // cast keeps an absent or non-alert dialog from throwing while it waits.
        idleUntil("a dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // android.R.id.message is the standard AlertDialog message view; !! fails the test if the
        // dialog has none.
        return dialog to dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Before
    fun firstRunOnWifi() {
        setWifi(true)
        // Blanks every key the tests set, so an override from one test never decides the outcome
        // of another.
        config("appWorkingStatus" to "", "appWorkingMessage" to "", "splashPopup" to "", "walkthroughInfoV3" to "", "remoteFetchRequiredTime" to "")
        TagRepository.profileData.reset()
        TagRepository.profileData.cache()
        // Without this, shownDialog could return a dialog left over from an earlier test.
        ShadowDialog.reset()
    }

    @Test
    fun acceptedConfigOpensTheSteps() {
        // With empty config and a reset profile, the splash goes straight to the steps in MAIN
        // mode.
        val next = nextScreen(startSplash().get())!!
        assertEquals(StepsActivity::class.java.name, next.component!!.className)
        assertEquals("MAIN", next.getStringExtra("INTENT_STEPS_MODE"))
    }

    @Test
    fun statusNBlocksWithItsMessage() {
        config("appWorkingStatus" to "N", "appWorkingMessage" to "Closed for maintenance")
        val splash = startSplash().get()
        val (dialog, message) = shownDialog()
        assertEquals("Closed for maintenance", message)
        // The blocking dialog holds the splash, so no screen has started.
        assertNull(nextScreen(splash, 0))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button of the blocking dialog finishes the splash instead of moving on.
        idleUntil("the splash closing") { splash.isFinishing }
    }

    @Test
    fun staleConfigWithoutNetworkAsksToRetry() {
        // This value with wifi off makes the splash ask for a connection instead of going on.
        config("remoteFetchRequiredTime" to "0")
        setWifi(false)
        val splash = startSplash().get()
        val (dialog, message) = shownDialog()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_check), message)
        assertNull(nextScreen(splash, 0))
        // Back online, Retry goes on to the next screen.
        setWifi(true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(StepsActivity::class.java.name, nextScreen(splash)!!.component!!.className)
    }

    @Test
    fun unfinishedStepsCloseTheSplashAndFinishedOnesGoHomeWithoutThePopupAgain() {
        config("splashPopup" to """{"type":"INFORMATION","message":"New: AI tools","positiveButton":"Got it"}""")
        // Runs twice: first the steps come back cancelled and the splash finishes, then they come
        // back RESULT_OK and the splash starts the home page.
        for (finished in listOf(false, true)) {
            val splash = startSplash().get()
            shownDialog().first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val steps = nextScreen(splash)!!
            assertEquals(StepsActivity::class.java.name, steps.component!!.className)
            // Clears the popup that was already shown, so the check below sees only dialogs shown
            // after the steps return.
            ShadowDialog.reset()
            TagRepository.profileData.stepsDone = finished
            // Stands in for StepsActivity returning its result to the splash.
            shadowOf(splash).receiveResult(steps, if (finished) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            if (finished) assertEquals(HomePageActivity::class.java.name, nextScreen(splash)!!.component!!.className)
            else assertTrue(splash.isFinishing)
            assertNull(ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun playServicesThatCannotBeSetRightCloseTheSplash() {
        // The shadow's result is shared by all tests, so finally puts SUCCESS back even when the
        // assertion fails.
        ShadowGoogleApiAvailability.result = ConnectionResult.API_UNAVAILABLE
        try {
            assertTrue(startSplash().get().isFinishing)
        } finally {
            ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS
        }
    }

    @Test
    fun informationPopupThenHome() {
        // With the steps done, dismissing the popup leads home rather than to the steps.
        TagRepository.profileData.stepsDone = true
        config("splashPopup" to """{"type":"INFORMATION","message":"New: AI tools","positiveButton":"Got it"}""")
        val splash = startSplash().get()
        val (dialog, message) = shownDialog()
        assertEquals("New: AI tools", message)
        assertNull(nextScreen(splash, 0))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(HomePageActivity::class.java.name, nextScreen(splash)!!.component!!.className)
    }
}
