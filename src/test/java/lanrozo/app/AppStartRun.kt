package lanrozo.app

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.launcherIntent
import lanrozo.app.testing.nextScreen
import lanrozo.app.testing.openTool
import lanrozo.app.testing.setWifi
import lanrozo.app.testing.startSplash
import lanrozo.app.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher intent (and the
 * deep link), follows the screens the app opens, answers them as a user would, and saves a PNG of
 * each screen under target/screens/. README: `mvn -B test -Dtest=AppStartRun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStartRun {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun device() {
        setWifi(true)
        // A first run: no profile, no config values beyond the app's defaults.
        TagRepository.profileData.reset()
        TagRepository.profileData.cache()
        AppPreferences.prefs.edit().clear().commit()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("walkthroughInfoV3" to "", "splashPopup" to "", "appWorkingStatus" to ""))
    }

    @Test
    fun firstRun() {
        val splash = launch(launcherIntent(), "01_splash")
        var next = waitForStart(splash)
        assertEquals("lanrozo.app.activities.step.StepsActivity", next.component?.className)
        val steps = open(next)
        var page = 0
        while (!steps.isFinishing) {
            // The user picks the second choice of each page (topics: adds one) and goes on.
            val options = steps.findViewById<ViewGroup>(R.id.ly_options)
            if (options.childCount > 1) options.getChildAt(1).findViewById<View?>(R.id.main_view)?.performClick()
            idle(3000)
            snap("02_steps_${page++}", steps)
            steps.findViewById<View>(R.id.continue_bt).performClick()
            idle()
        }
        returnResult(splash, next, steps)
        next = waitForStart(splash)
        assertTrue(next.getBooleanExtra("FROM_STEPS", false))
        val home = open(next)
        snapHome(home, "03_home")
        assertTrue(TagRepository.profileData.stepsDone)
        // The settings, from the tools tab: the choices made in the steps, and the theme.
        (home as HomePageActivity).openTool(ToolMenuItem.SETTINGS)
        idle(500)
        snap("04_settings", home)
    }

    /** With a walkthrough set active in Remote Config, the walkthrough comes first. */
    @Test
    fun walkthrough() {
        finishedSteps()
        val item = """{"imageUrl":"android.resource://hashtagmanager.app/drawable/pro_image_placeholder","localText":{"en":"%s"}}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("walkthroughInfoV3" to
            """{"active":true,"id":"start-run","items":[${item.format("Find the best hashtags for any word")},${item.format("Copy them the way your platform wants")}]}"""))
        val splash = launch(launcherIntent(), "11_splash")
        var next = waitForStart(splash)
        assertEquals("SPLASH", next.action)
        val walkthrough = open(next)
        for (page in 0..1) {
            idle(1000)
            snap("12_walkthrough_$page", walkthrough)
            walkthrough.findViewById<View>(R.id.continue_bt).performClick()
        }
        // After the last page the walkthrough offers Pro; the user closes the offer.
        idle(1000)
        snap("12_walkthrough_offer", walkthrough)
        shownDialogs(walkthrough).single().findViewById<View>(R.id.pro_close).performClick()
        idle()
        assertTrue(walkthrough.isFinishing)
        returnResult(splash, next, walkthrough)
        next = waitForStart(splash)
        assertTrue(next.getBooleanExtra("FROM_WALKTHROUGH", false))
        snapHome(open(next), "13_home")
    }

    /** The deep link opens home with its tag handed on; the tag finder searches it. */
    @Test
    fun deepLink() {
        finishedSteps()
        val splash = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/hashtags/travel")), "21_splash")
        val next = waitForStart(splash)
        assertEquals("travel", next.getStringExtra("INTENT_TAG_SEARCH"))
        val home = open(next)
        snap("22_home_search", home)
        val result = open(waitForStart(home))
        idle(2000)
        snap("23_tag_result", result)
    }

    /** A user who went through the steps before. */
    private fun finishedSteps() {
        TagRepository.profileData.stepsDone = true
        TagRepository.profileData.cache()
    }

    private fun snapHome(home: Activity, name: String) {
        val pager = home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        for (i in 0 until pager.adapter!!.count) {
            pager.currentItem = i
            idle()
            snap("${name}_tab$i", home)
        }
    }

    // ---- the host's part: start activities, pass results, draw screens

    private fun launch(intent: Intent, name: String): Activity {
        // The launcher and the deep link both resolve to the splash through the manifest.
        intent.component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) }
        val splash = startSplash(intent).get()
        // The system draws the splash window from the theme, as snapSplash does here.
        snapSplash(name)
        return splash
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    private fun returnResult(caller: Activity, started: Intent, callee: Activity) {
        val shadow = shadowOf(callee)
        shadowOf(caller).receiveResult(started, shadow.resultCode, shadow.resultIntent)
        idle()
    }

    private fun waitForStart(from: Activity): Intent =
        nextScreen(from) ?: throw AssertionError("${from.javaClass.simpleName} opened no screen")

    private fun idle(millis: Long = 0) {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }

    private fun snapSplash(name: String) {
        val theme = app.resources.newTheme().apply { applyStyle(R.style.AppTheme_Splash, true) }
        val a = theme.obtainStyledAttributes(intArrayOf(R.attr.windowSplashScreenBackground, R.attr.windowSplashScreenAnimatedIcon))
        val dm = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(a.getColor(0, 0))
        a.getDrawable(1)?.let {
            val size = (160 * dm.density).toInt()
            it.setBounds((dm.widthPixels - size) / 2, (dm.heightPixels - size) / 2, (dm.widthPixels + size) / 2, (dm.heightPixels + size) / 2)
            it.draw(canvas)
        }
        a.recycle()
        save(name, bitmap)
    }

    private fun snap(name: String, activity: Activity) {
        val root = activity.window.decorView.rootView
        assertTrue("$name not laid out", root.width > 0 && root.height > 0)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        shownDialogs(activity).forEach { drawDialog(canvas, it, root) }
        save(name, bitmap)
    }

    /** The dialogs showing over this activity's window. */
    private fun shownDialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter {
        var c = it.context
        while (c is android.content.ContextWrapper && c !== activity) c = c.baseContext
        it.isShowing && c === activity
    }

    private fun drawDialog(canvas: Canvas, dialog: Dialog, root: View) {
        val decor = dialog.window!!.decorView
        canvas.drawColor(0x66000000)
        canvas.save()
        canvas.translate(((root.width - decor.width) / 2).toFloat(), ((root.height - decor.height) / 2).toFloat())
        decor.draw(canvas)
        canvas.restore()
    }

    private fun save(name: String, bitmap: Bitmap) {
        val out = File("target/screens/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $out")
    }
}
