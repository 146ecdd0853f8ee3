/*
 * Robolectric test that picks values in the settings tool and checks where each one lands. The
 * pick helper finds a row by its title in either the profile or the appearance section, taps it,
 * and waits for a PickerDialog. It then scrolls its list to the wanted option, taps it, and waits
 * for the dialog to close before handing back the row's value view. The test checks that a
 * platform pick is shown in the row, stored in shared preferences and held by the in-memory
 * profile. A dark mode pick is checked to change both the app's mode and AppCompat's night mode.
 * The @After step puts both global values back.
 */
package lanrozo.app.customview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.appdata.sharedpref.models.ProfileSPData
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.fragments.dialogs.PickerDialog
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openTool
import lanrozo.app.util.GeneralKTUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharedpref.AppDataSharedPrefManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsListViewTest {

    private lateinit var home: HomePageActivity

    /** Taps the row of [item] in the settings and picks the choice [id] in the list it opens; returns the row's value. */
    private fun pick(item: SettingsListItem, id: String): TextView {
        // Only the profile and appearance sections are searched; first throws
        // NoSuchElementException if no row has the item's title, which fails the test with a clear
        // cause.
        val row = listOf(R.id.settings_profile, R.id.settings_appearance).map { home.findViewById<ViewGroup>(it).findViewById<ViewGroup>(R.id.ly_items) }
            .flatMap { ly -> (0 until ly.childCount).map { ly.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.tv_title).text == home.getString(item.title) }
        row.findViewById<View>(R.id.main_content).performClick()
        idleUntil("the choices") { home.supportFragmentManager.fragments.any { it is PickerDialog && it.view != null } }
        val list = home.supportFragmentManager.fragments.first { it is PickerDialog }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list position is the index of the option whose idItem matches, so the order of
        // item.options() must match the adapter's order.
        val position = item.options().indexOfFirst { it.idItem == id }
        idleUntil("choice $id") {
            // Each poll advances the main looper by 20 ms, so delayed posts from the dialog's list
            // get run and its rows get bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil("the choice closing") { home.supportFragmentManager.fragments.none { it is PickerDialog } }
        // The row was captured before the dialog opened, so this reads the value it shows after
        // the pick.
        return row.findViewById(R.id.tv_value)
    }

    @After
    fun defaults() {
        // The dark mode and the profile platform live in process-wide objects, so a later test
        // would otherwise start in dark mode with TikTok.
        GeneralKTUtil.darkLightMode = DarkLightModes.DEFAULT
        TagRepository.profileData.setPlatform(SocialPlatforms.INSTA)
    }

    @Test
    fun aPickedChoiceIsStoredAndUsed() {
        TagRepository.profileData.apply { reset(); stepsDone = true; cache() }
        // The mode is set to light first, so picking dark is a real change and the night-mode
        // check at the end means something.
        GeneralKTUtil.darkLightMode = DarkLightModes.LIGHT
        Robolectric.buildActivity(SplashActivity::class.java).create()
        home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        home.openTool(ToolMenuItem.SETTINGS)

        val platform = pick(SettingsListItem.PLATFORM, SocialPlatforms.TIKTOK.value)
        assertEquals("TikTok", platform.text.toString())
        // Stored, and the profile that the tag search and the copy read holds it.
        assertEquals(SocialPlatforms.TIKTOK, AppDataSharedPrefManager.load(ProfileSPData.ID, ProfileSPData::class.java).platforms)
        assertEquals(SocialPlatforms.TIKTOK, TagRepository.profileData.platforms)

        pick(SettingsListItem.DARK_MODE, DarkLightModes.DARK.value)
        assertEquals(DarkLightModes.DARK, GeneralKTUtil.darkLightMode)
        // Picking dark must also reach AppCompatDelegate, whose default night mode becomes
        // MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
