/*
 * Base class for the app's screens, run by the activity lifecycle. The final onCreate first checks
 * that SplashActivity has initialized the app; if it has not, it restarts at the splash screen,
 * and if it has, it calls onActivityReady, where subclasses set their layout. onPostCreate then
 * needs that layout, including R.id.coordinatorView, to hide the keyboard on outside touches,
 * apply the toolbar, set up the back button, maybe show a random prompt and show the copy summary
 * sheet. onResume and onPause add up foreground time, and canPerformAction limits paid actions
 * through the premium state and the copy quota.
 */
package lanrozo.app.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.CopySummarySheet
import lanrozo.app.enums.EUserActionType
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.KeyboardUtils
import lanrozo.app.util.extensions.toHashtag
import lanrozo.app.util.showAsDialog
import ua.strings.ExceptionMessages
import viewmodels.BaseViewModel
import kotlin.math.min
import kotlin.random.Random

open class BaseActivity : AppCompatActivity() {

    private val viewModel: BaseViewModel by viewModels()
    /**
     * Caches the root layout once getRootLayout finds it, so later calls skip findViewById.
     */
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * True between onResume and onPause; elapsedTime uses it to decide whether to add the running
     * span.
     */
    private var timerRunning: Boolean = false
    private var resumeTimestamp = 0L
    private var elapsedMillis = 0L

    /**
     * Total milliseconds spent resumed across every resume and pause cycle; e.g. elapsedMillis
     * 5000, resumed at 10000 and read at 12000 gives 7000.
     */
    val elapsedTime: Long
        get() = when (timerRunning) {
            true -> elapsedMillis + AppPreferences.getRealTimestampViaCache() - resumeTimestamp
            false -> elapsedMillis
        }

    fun getVm() = viewModel

    /**
     * @return [ViewGroup] which is the top most layout
     */
    fun getRootLayout(): ViewGroup {
        // The lookup is lazy and throws if the layout has no coordinatorView, so it only works
        // after a subclass has set its content view.
        return if (coordinatorLayout != null) {
            coordinatorLayout!!
        } else {
            coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorView)
            if (coordinatorLayout != null) coordinatorLayout!!
            else throw IllegalStateException("Need coordinator as top layout")
        }
    }

    /**
     * Subclasses returning true are sent to BuyProActivity in onResume whenever the user is not
     * premium.
     */
    protected open fun isProRequired(): Boolean = false

    /**
     * Chance, per onPostCreate, of showing the screen prompt; the default of 0 turns it off.
     */
    protected open val promptProbability: Double
        get() = 0.0

    /** False hides the layout's R.id.back_button. */
    open fun shouldShowBackButton(): Boolean = true

    /**
     * Final so that no subclass can skip the initialization check; subclasses override
     * onActivityReady instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} created")

        // When not initialized, this records an exception, starts SplashActivity in a fresh task
        // that clears the current one, and finishes, so onActivityReady never runs.
        if (!SplashActivity.isInitialized()) {
            Log.d("TAGG", "NOT INITIALIZED")
            FirebaseCrashlytics.getInstance().recordException(Exception(ExceptionMessages.exceptionText))
            val intent = Intent(App.getInstance(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            onActivityReady(savedInstanceState)
        }
    }

    open fun onActivityReady(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} destroyed")
        Log.d("TAGG", "${javaClass.canonicalName} destroyed")
    }

    override fun onPause() {
        super.onPause()
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} paused")

        // Adds the span since the last resume to elapsedMillis and stops the timer; e.g. resumed
        // at 1000 and paused at 4000 adds 3000.
        val pauseTimestamp = AppPreferences.getRealTimestampViaCache()
        elapsedMillis += pauseTimestamp - resumeTimestamp
        timerRunning = false
    }

    /**
     * Back first closes the copy summary sheet, found by its tag on the root layout; only when no
     * sheet is shown does normal back handling run.
     */
    override fun onBackPressed() {
        val bottomSheet = getRootLayout().findViewWithTag<ViewGroup>("CopySummaryBottomSheetView")
        when (bottomSheet) {
            null -> super.onBackPressed()
            else -> getRootLayout().removeView(bottomSheet)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // These steps need the views set in onActivityReady, which is why they run here rather
        // than in onCreate.
        KeyboardUtils.hideKeyboardOnTouchOutside(getRootLayout(), this)
        applyToolbar()
        setupBackButton()
        // Values at or below 0.0001 count as off; e.g. 0.25 shows the prompt on about a quarter of
        // the screen creations.
        if (promptProbability > 0.0001 && Random.nextDouble() < promptProbability) {
            ActivityDialogs.showScreenPrompt(this, javaClass.simpleName) {
                onDialogDismissed()
            }
        }
        super.onPostCreate(savedInstanceState)

        // Each emission trims value.first.list to value.second items, capped at the list size, and
        // shows them as hashtags; e.g. 30 tags with a count of 10 shows the first 10, and with a
        // count of 50 it shows all 30.
        App.getInstance().dataRepository.tagCollectionSelection.observe(this) { value ->
            val list = value.first.list.subList(0, min(value.second.toInt(), value.first.list.size))
                .map { hashtagData -> hashtagData.tag.toHashtag() }
            CopySummarySheet.show(this, list)
        }
    }


    override fun setTitle(title: CharSequence?) {

        // Title modes write into the toolbar's tv_title view; every other mode falls back to the
        // platform title.
        if (getToolbarMode() == ToolbarMode.TITLE || getToolbarMode() == ToolbarMode.MAIN_PAGE || getToolbarMode() == ToolbarMode.TITLE_CENTERED) {
            findViewById<Toolbar>(getToolbarMode().toolbarId).findViewById<TextView>(R.id.tv_title).text =
                title
        } else
            super.setTitle(title)
    }

    /**
     * NONE leaves the action bar untouched; for every other mode, home-as-up is turned off.
     */
    private fun applyToolbar() {
        val toolbarMode = getToolbarMode()
        toolbarMode.let {
            if (toolbarMode != ToolbarMode.NONE) {
                val toolbar = findViewById<Toolbar>(toolbarMode.toolbarId)
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                // Title modes show their title in tv_title (see setTitle), so the bar's own title
                // stays off for them.
                supportActionBar?.setDisplayShowTitleEnabled(toolbarMode == ToolbarMode.WEB_VIEW)

                // WEB_VIEW tints the navigation icon grayish, using BlendModeColorFilter from
                // Android Q onward and the PorterDuff call on older versions.
                if (toolbarMode == ToolbarMode.WEB_VIEW) {
                    supportActionBar?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            toolbar.navigationIcon?.colorFilter =
                                BlendModeColorFilter(ContextCompat.getColor(this, R.color.grayish), BlendMode.SRC_ATOP)

                        } else {
                            toolbar.navigationIcon?.setColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.grayish
                                ), PorterDuff.Mode.SRC_ATOP
                            )

                        }
                    }

                } else if (toolbarMode == ToolbarMode.TITLE || toolbarMode == ToolbarMode.TITLE_CENTERED) {
                    // Copies the current activity title into tv_title at setup; MAIN_PAGE gets its
                    // title only through setTitle.
                    supportActionBar?.let {
                        val titleTextView = toolbar.findViewById<TextView>(R.id.tv_title)
                        titleTextView.text = title
                    }
                }
            }
        }
    }

    protected open fun getToolbarMode(): ToolbarMode = ToolbarMode.NONE

    protected open fun onDialogDismissed() {}

    /**
     * back_button is optional and a missing view is ignored; clicks go through onBackPressed, so
     * an open copy sheet closes first.
     */
    private fun setupBackButton() {
        // Setup the back or menu button
        findViewById<View?>(R.id.back_button)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<View?>(R.id.back_button)?.visibility = if (shouldShowBackButton()) View.VISIBLE else View.GONE
    }

    fun showBasicMessageDialog(resId: Int, tag: String? = null) {
        showBasicMessageDialog(getString(resId), tag)
    }

    fun showBasicMessageDialog(text: String, tag: String? = null) {
        text.showAsDialog(this, tag)
    }

    /**
     * @param action the action that the app is trying to perform, can be a free or pro action
     * @return true - this action is free to perform, false - this action is pro and it is time to
     * display a paywall
     */

    fun canPerformAction(action: EUserActions): Boolean {
        // Premium users and free actions always pass. A COPY action is allowed until the stored
        // copy count reaches RetryCountConfig, and each allowed copy raises the count; e.g. with a
        // limit of 3, counts 0, 1 and 2 pass and the next copy shows the paywall. Any other paid
        // type shows the paywall at once.
        if (ActivityDialogs.isPremium()) return true
        if (action.isFree) return true

        if (action.type == EUserActionType.COPY) {
            val copyCount = AppPreferences.getCopyCount()
            val retryCount = RemoteConfig.RetryCountConfig.value.toInt()
            if (copyCount >= retryCount) {
                ActivityDialogs.showPaywall(this, action.value)
                return false
            }
            AppPreferences.increaseCopyCount()
        } else {
            ActivityDialogs.showPaywall(this, action.value)
            return false
        }
        return true
    }

    /**
     * Returns true when already granted; otherwise it starts the request and returns false, and
     * the answer arrives later under requestCode.
     */
    fun ensurePermission(permission: String, requestCode: Int): Boolean {
        val permissionStatus = ContextCompat.checkSelfPermission(this, permission)
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            // Permission needs to be requested.
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            return false
        }
        return true
    }

    fun showLoading() {
        // The progress overlay is drawn on the root layout by the view model.
        getVm().showProgress(getRootLayout())
    }

    fun hideLoading(isSuccess: Boolean = false) {
        getVm().dismissProgress(getRootLayout(), isSuccess)
    }


    override fun onResume() {
        super.onResume()
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} resumed")

        // Restarts the timer from now; the pro check below can still finish this screen after the
        // timer starts.
        resumeTimestamp = AppPreferences.getRealTimestampViaCache()
        timerRunning = true
        if (isProRequired() && !ActivityDialogs.isPremium()) {
            startActivity(Intent(this, BuyProActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} started")
        // startedCount is shared by all instances through the companion object; onStart raises it
        // and onStop lowers it.
        startedCount++
    }

    override fun onStop() {
        // runCatching keeps a failure in reading the config or in onActivityStop from skipping
        // super.onStop and the counter decrement.
        runCatching {
            if (RemoteConfig.DismissPaywallConfig.value.toInt() > 0) {
                ActivityDialogs.onActivityStop(this)
            }
        }
        super.onStop()
        startedCount--
        FirebaseCrashlytics.getInstance().log("${javaClass.canonicalName} stopped")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        private var startedCount = 0
    }
}
