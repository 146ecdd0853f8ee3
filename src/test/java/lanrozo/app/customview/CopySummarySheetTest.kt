/*
 * Drives the copy summary bottom sheet that opens on the home screen after a saved list is copied.
 * The clipboard text follows the chosen platform and its divider and look options, and the sheet's
 * pickers change those options. A reused option row writes only the option it currently shows.
 * Free copies are counted against a remote-config limit, with the paywall beyond it. start clears
 * preferences and purchases, sets the INSTA platform and creates the splash. unpaid runs again
 * after each test to blank the free-copy key and drop purchases.
 */
package lanrozo.app.customview

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collections.constants.Constants
import com.android.billingclient.api.BillingClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.fragments.dialogs.PickerDialog
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.dropEarlierTestsScreens
import lanrozo.app.testing.deliverDroppedPost
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.HandlePickerOptions
import lanrozo.app.util.LookPickerOptions
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.testing.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CopySummarySheetTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val tags = listOf("a", "bb", "ccc", "dddd", "eeeee")

    @get:Rule
    val homeScreen = HomeScreen()

    private fun openHome() = homeScreen.open()

    @Before
    fun start() {
        unpaid()
        AppPreferences.prefs.edit().clear().commit()
        TagRepository.profileData.liveDataObject.deliverDroppedPost()
        TagRepository.profileData.setPlatform(SocialPlatforms.INSTA)
        Robolectric.buildActivity(SplashActivity::class.java).create()
        TagRepository.tagCollectionSelection.dropEarlierTestsScreens()
    }

    @After
    fun unpaid() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(Constants.hashtagCopyFreeCountKey to ""))
        withoutPurchases()
    }

    /**
     * The sheet is found by its view tag on the activity's root layout; null means no sheet is
     * showing.
     */
    private fun sheet(activity: BaseActivity): View? = activity.getRootLayout().findViewWithTag("CopySummaryBottomSheetView")

    /** Copies the tags as a saved list's copy button does; returns the sheet that shows, if one does. */
    private fun copy(home: HomePageActivity): View? {
        // Removes the sheet from the last copy, so the return value shows whether this copy opened
        // one.
        sheet(home)?.let { home.getRootLayout().removeView(it) }
        TagCollectionView.copyTags(home, ViewTagCollectionData("Saved", tags.map { ViewTagData(it) }), EUserActions.COPY_SAVED)
        idleUntil("the copy") { true }
        return sheet(home)
    }

    private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Picks the entry [label] in the picker dialog that [button] opens. */
    private fun pick(home: HomePageActivity, button: View, label: String) {
        button.performClick()
        idleUntil("the picker") { home.supportFragmentManager.findFragmentByTag("PickerDialogFragment")?.view != null }
        val list = (home.supportFragmentManager.findFragmentByTag("PickerDialogFragment") as PickerDialog)
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Robolectric does not lay out the list by itself, so measuring and laying it out in a
        // tall frame creates the row views to search.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> (row as? ViewGroup)?.let { anyText(it, label) } ?: false }.performClick()
        // The picker closes once a row is chosen, so its absence means the choice was applied.
        idleUntil("the choice") { home.supportFragmentManager.findFragmentByTag("PickerDialogFragment") == null }
        // Option writes wait 100 ms for further changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }

    /**
     * Searches the view tree depth-first for a TextView showing exactly the label.
     */
    private fun anyText(view: View, label: String): Boolean = when (view) {
        is TextView -> view.text.toString() == label
        is ViewGroup -> (0 until view.childCount).any { anyText(view.getChildAt(it), label) }
        else -> false
    }

    /**
     * Finds the option row whose header shows the given string and returns that row's picker
     * button.
     */
    private fun option(sheet: View, header: Int): View {
        val rows = sheet.findViewById<ViewGroup>(R.id.ly_platform_pickers)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { text(it, R.id.tv_header) == app.getString(header) }.findViewById(R.id.bt_picker)
    }

    @Test
    fun theCopiedTextFollowsThePlatformAndItsOptions() {
        val home = openHome()
        val sheet = copy(home)!!
        // INSTA's defaults join all five tags with spaces, and the sheet previews the same text.
        assertEquals("#a #bb #ccc #dddd #eeeee", clipboard())
        assertEquals(clipboard(), text(sheet, R.id.tv_copy_view))

        // X allows three tags by default.
        pick(home, sheet.findViewById(R.id.ly_platform_click), SocialPlatforms.TWITTER.title)
        assertEquals(SocialPlatforms.TWITTER, TagRepository.profileData.platforms)
        // Choosing TWITTER saves it as the profile platform and cuts the copy to its default of
        // three tags.
        assertEquals("#a #bb #ccc", clipboard())
        assertEquals("Open X (Twitter)", text(sheet, R.id.bt_open_platform))
        // The app isn't installed here, so its store page opens.
        sheet.findViewById<View>(R.id.bt_open_platform).performClick()
        // With no app installed, the open button starts the store page for that app.
        assertEquals("market://details?id=com.twitter.android", shadowOf(home).nextStartedActivity.dataString)

        pick(home, option(sheet, R.string.picker_divider_title), app.getString(R.string.divider_comma))
        assertEquals("#a, #bb, #ccc", clipboard())
        pick(home, option(sheet, R.string.picker_look_title), app.getString(R.string.look_descending))
        // Worked: the descending look reverses the three tags and, after the comma divider, puts
        // each of the later ones on a new line: "#ccc, \n#bb, \n#a".
        assertEquals("#ccc, \n#bb, \n#a", clipboard())
        assertEquals(clipboard(), text(sheet, R.id.tv_copy_view))

        // The options are the platform's own: Instagram still copies in its form.
        TagRepository.profileData.setPlatform(SocialPlatforms.INSTA)
        // Options are saved per platform, so going back to INSTA restores its full space-joined
        // copy.
        idleUntil("the platform change") { clipboard() == "#a #bb #ccc #dddd #eeeee" }
    }

    @Test
    fun aReusedOptionRowWritesOnlyTheOptionItShows() {
        val home = openHome()
        // Saves true for INSTA's checkbox option so that any write through the reused row would
        // show up.
        val instaHandle = HandlePickerOptions(SocialPlatforms.INSTA, false).apply { saveValue(true, true) }
        val tiktokHandle = HandlePickerOptions(SocialPlatforms.TIKTOK, false)
        // The row is made for INSTA's option, then rebound to TIKTOK's checkbox and then to a look
        // picker before the tap.
        val row = instaHandle.createView(home, tags) as CopyPickerOptionsView
        // Rebound to another checkbox option, then to a picker, and tapped.
        row.bindOption(tiktokHandle, tags)
        row.bindOption(LookPickerOptions(SocialPlatforms.TIKTOK, CopyHashtagLooks.STANDARD), tags)
        row.performClick()
        // Waits past the 100 ms delay on option writes, so any write the tap caused has landed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The INSTA value stays true and the TIKTOK one stays false: the tap wrote neither
        // checkbox option.
        assertEquals(listOf(true, false), listOf(instaHandle.readSavedValue(), tiktokHandle.readSavedValue()))
    }

    @Test
    fun eachFreeCopyCountsAndPastTheFreeCopiesThePaywallOpens() {
        // Worked with a limit of 2: the first copy shows 1 left, the second 0, and the third opens
        // no sheet but the paywall.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(Constants.hashtagCopyFreeCountKey to "2"))
        val home = openHome()
        assertEquals("1 free copies left", text(copy(home)!!, R.id.tv_free_exp))
        assertEquals("0 free copies left", text(copy(home)!!, R.id.tv_free_exp))
        assertNull(copy(home))
        idleUntil("the paywall") { home.supportFragmentManager.findFragmentByTag("ProDialogFragment") != null }

        BillingClient.addPurchaseForTest("hm_pro_12_month", true)
        idleUntil("Pro") { ActivityDialogs.isPremium() }
        assertEquals(View.INVISIBLE, copy(home)!!.findViewById<View>(R.id.tv_free_exp).visibility)
        // The blocked third copy and the Pro copy did not add to the count, which stays at the two
        // free copies.
        assertEquals(2, AppPreferences.getCopyCount())
    }
}
