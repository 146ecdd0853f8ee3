/*
 * Gates app start: the system splash stays up until a dialog needs content, then Play services,
 * remote config freshness and the config status decide whether to continue. Once REMOTE_ACCEPTED
 * arrives, the flow checks the app working status and may show the walkthrough, a splash popup and
 * the steps before it opens HomePageActivity with deep-link and reset extras forwarded.
 * contentPending controls when the system splash is dismissed. stepsFromWalkthrough carries the
 * walkthrough flag across the steps activity result, and the companion flag records for the whole
 * process that a splash has been created.
 */
package lanrozo.app.activities.publicpage

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.step.StepsActivity
import lanrozo.app.activities.walkthrough.WalkthroughActivity
import lanrozo.app.callables.RemoteConfigCallable
import lanrozo.app.customview.MyProgressDialog
import lanrozo.app.enums.RemoteConfigStatus
import lanrozo.app.enums.StepsMode
import lanrozo.app.models.SplashPopup
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.AppPrefs
import lanrozo.app.util.LinkOpener
import lanrozo.app.util.NetworkChecker
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.RemoteConfigFetcher

import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    /**
     * splashShown is process-wide. It is set in onCreate and never cleared here, so it stays true
     * for the rest of the process.
     */
    companion object {
        private var splashShown: Boolean = false
        val isSplashShown: Boolean
            get() = splashShown

        /** Whether this process has started through the splash; BaseActivity restarts it otherwise. */
        fun isInitialized(): Boolean = splashShown

    }

    /**
     * Matched in onActivityResult to resume after the walkthrough, next to the literal 1001 used
     * for the steps.
     */
    private val walkthroughRequestCode: Int = 1106

    /** Whether the walkthrough came before the steps that are open now, kept for their return. */
    private var stepsFromWalkthrough = false

    /**
     * Kept as a field because the keep-on-screen condition can only be set after super.onCreate.
     */
    private lateinit var splashScreen: SplashScreen

    /**
     * The lambda passed to splashScreen.setKeepOnScreenCondition in onCreate reads this; only ensureContentView clears
     * it.
     */
    private var contentPending = true

    /**
     * Inflates the layout at most once. Clearing contentPending makes the keep-on-screen condition
     * return false, so the system splash is dismissed. Every dialog path calls this before show(),
     * so the dialog appears over real content.
     */
    private fun ensureContentView() {
        if (contentPending) {
            contentPending = false
            setContentView(R.layout.activity_splash)
            val container = findViewById<ViewGroup>(R.id.coordinatorView)
            MyProgressDialog.attach(container)
        }

    }

    private fun showMessageDialog(message: String?) {
        // The loop matches a trim of characters up to ' '. For "  hi " it stops at start 2 and end
        // 3, leaving "hi". For "   ", start reaches 3 and passes end 2, leaving an empty string. A
        // blank message falls back to version_mismatch, and a non-blank one is shown untrimmed.
        val alertMessage = if (message != null) {
            // Trim leading and trailing whitespace to detect a blank message
            var startIndex = 0
            var endIndex = message.length - 1
            var startFound = false
            while (startIndex <= endIndex) {
                val index = if (!startFound) startIndex else endIndex
                val match = message[index] <= ' '
                if (!startFound) {
                    if (!match) startFound = true else startIndex++
                } else {
                    if (!match) break else endIndex--
                }
            }
            if (message.subSequence(startIndex, endIndex + 1).toString() == "") getString(R.string.version_mismatch) else message
        } else {
            getString(R.string.version_mismatch)
        }
        // The dialog cannot be cancelled, so pressing OK and finishing the splash is the only way
        // out.
        val listener =
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish()
                }
            }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(alertMessage).setPositiveButton(R.string.ok, listener)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Nothing is shown once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing) {
            ensureContentView()
            dialog.show()
        }
    }

    /**
     * Retry calls checkConfigFreshness again, which may bring this dialog back or start a refresh.
     * Cancel closes the splash.
     */
    private fun showRetryDialog(resId: Int) {
        val listener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> checkConfigFreshness()
                DialogInterface.BUTTON_NEGATIVE -> finish()
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(resId).setPositiveButton(R.string.retry, listener).setNegativeButton(R.string.cancel, listener)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            ensureContentView()
            dialog.show()
        }
    }

    private fun checkRemoteConfigAndMove() {
        // A working status of "N" stops the flow at a message dialog and nothing further runs.
        if (AppFlavor.getAppWorkingStatus() == "N") {
            val message = AppFlavor.getAppWorkingMessage()
            showMessageDialog(message)
            return
        }
        // The refresh is launched in the app scope and is not awaited, so the walkthrough setting
        // read next is its current value.
        App.instance.scope.launch {
            RemoteConfigCallable.refreshConfig(false)
        }
        val walkthroughRemoteBean = RemoteConfig.WalkthroughInfoConfig.value

        if (!walkthroughRemoteBean.showableAfterSplash()) {
            showPopupOrContinue(fromWalkthrough = false, fromSteps = false)
            return
        }
        val intent = Intent(this, WalkthroughActivity::class.java)
        intent.action = "SPLASH"
        // The result comes back to onActivityResult under walkthroughRequestCode, which continues
        // at showPopupOrContinue.
        startActivityForResult(intent, this.walkthroughRequestCode)
    }

    private fun showPopupOrContinue(fromWalkthrough: Boolean, fromSteps: Boolean) {
        val splashPopup = AppFlavor.getSplashPopup()

        // A popup is shown only when it exists and passes isConsistent. Otherwise the flow goes
        // straight on toward home.
        if (splashPopup != null && splashPopup.isConsistent()) showPopup(
            splashPopup,
            fromWalkthrough
        ) else {
            moveToHome(fromWalkthrough, fromSteps)
        }
    }

    private fun moveToHome(fromWalkthrough: Boolean, fromSteps: Boolean) {

        // Unfinished steps take priority over home. The walkthrough flag is stored because the
        // result callback for request 1001 does not carry it, and the splash stays open
        // underneath.
        if (!TagRepository.profileData.stepsDone) {
            val stepsIntent = Intent(applicationContext, StepsActivity::class.java)
            stepsIntent.putExtra("INTENT_STEPS_MODE", StepsMode.MAIN.value)
            stepsFromWalkthrough = fromWalkthrough
            this.startActivityForResult(stepsIntent, 1001)
            return
        }
        val intent = Intent(applicationContext, HomePageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        // For a link starting with the hashtags prefix, the last path segment becomes the search
        // term, for example ".../hashtags/travel" gives "travel".
        if (this.intent.data != null && this.intent.data.toString()
                .startsWith("https://deeplink.example/hashtags/")
        ) {
            intent.putExtra("INTENT_TAG_SEARCH", this.intent.data.toString().substringAfterLast("/"))
        }

        // Runs after the deep-link step, so a non-blank explicit INTENT_TAG_SEARCH overrides the
        // term taken from the link.
        if (!this.intent.getStringExtra("INTENT_TAG_SEARCH").isNullOrBlank())
            intent.putExtra("INTENT_TAG_SEARCH", this.intent.getStringExtra("INTENT_TAG_SEARCH"))

        if (!this.intent.getStringExtra("INTENT_LINK_OPEN").isNullOrBlank())
            intent.putExtra("INTENT_LINK_OPEN", this.intent.getStringExtra("INTENT_LINK_OPEN"))
        // A reset clears the intro and starts home in a fresh task. Without a reset,
        // REORDER_TO_FRONT brings an existing home instance forward.
        if (!this.intent.getStringExtra("INTENT_RESET").isNullOrBlank()) {
            App.instance.resetIntro()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("FROM_WALKTHROUGH", fromWalkthrough)
        intent.putExtra("FROM_STEPS", fromSteps)
        startActivity(intent)
        // Finishing removes the splash from the back stack.
        finish()
    }

    private fun checkConfigFreshness() {
        // postValue delivers NONE later on the main thread and does not run synchronously here.
        TagRepository.remoteConfigStatus.postValue(RemoteConfigStatus.NONE)
        // Only stale config combined with no network shows the retry dialog. If the last fetch is
        // older than RemoteFetchIntervalConfig, counted in the units both prefs use, and the
        // device is offline, the dialog appears. Fresh config, or a working network, goes to a
        // refresh instead.
        if (AppPrefs.getRealTimestampViaCache() - AppPrefs.getRemoteSuccessfulFetchLastTime() > RemoteConfig.RemoteFetchIntervalConfig.value && !NetworkChecker.isNetworkAvailable()) {
            showRetryDialog(R.string.connection_check)
        } else RemoteConfigFetcher.refresh()
    }

    private fun observeRemoteConfig() {
        // Removing earlier observers first keeps repeated calls from stacking duplicate callbacks
        // for this activity.
        TagRepository.remoteConfigStatus.removeObservers(this)
        TagRepository.remoteConfigStatus.observe(this) {
            // Only REMOTE_FAILED and REMOTE_ACCEPTED act, and every other status is ignored.
            if (it == RemoteConfigStatus.REMOTE_FAILED) {
                showRetryDialog(R.string.refetch_configs)
            } else if (it == RemoteConfigStatus.REMOTE_ACCEPTED) {
                App.instance.afterRemoteConfigData()
                checkRemoteConfigAndMove()
            }
        }
    }

    private fun showPopup(splashPopup: SplashPopup, fromWalkthrough: Boolean) {
        // The negative button is added only when its trimmed label is non-empty.
        val showNegative = splashPopup.negativeButton?.trim()?.isNotEmpty() == true
        val listener =
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    //Negative button click
                    if (splashPopup.type.equals("ONE_TIME")) {
                        finish()
                    } else if (splashPopup.type.equals("PLAY_STORE")) {
                        // NEGATIVE_CLOSE finishes the splash, while NEGATIVE_CONTINUE and any
                        // other value both continue toward home.
                        if ("NEGATIVE_CLOSE" == splashPopup.negativeAction) {
                            finish()
                        } else if ("NEGATIVE_CONTINUE" == splashPopup.negativeAction) {
                            moveToHome(fromWalkthrough, false)
                        } else {
                            moveToHome(fromWalkthrough, false)
                        }
                    } else if (splashPopup.type.equals("OPEN_URL")) {
                        if ("NEGATIVE_CLOSE" == splashPopup.negativeAction) {
                            finish()
                        } else if ("NEGATIVE_CONTINUE" == splashPopup.negativeAction) {
                            moveToHome(fromWalkthrough, false)
                        } else {
                            moveToHome(fromWalkthrough, false)
                        }
                    } else if (splashPopup.type.equals("APP_CLOSED")) {
                        finish()
                    } else if (splashPopup.type.equals("FORCE_UPDATE")) {
                        finish()
                    } else if (splashPopup.type.equals("OPTIONAL_UPDATE")) {
                        moveToHome(fromWalkthrough, false)
                    } else if (splashPopup.type.equals("INFORMATION")) {
                        moveToHome(fromWalkthrough, false)
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    //Positive button click
                    if (splashPopup.type.equals("ONE_TIME")) {
                        moveToHome(fromWalkthrough, false)
                    } else if (splashPopup.type.equals("PLAY_STORE")) {
                        // The same popup is shown again after the link opens, so on return the
                        // user must still choose a button to go on.
                        LinkOpener.openPlayStore(this, splashPopup.playStorePackage)
                        showPopup(splashPopup, fromWalkthrough)
                    } else if (splashPopup.type.equals("OPEN_URL")) {
                        LinkOpener.openUrl(this, splashPopup.url)
                        showPopup(splashPopup, fromWalkthrough)
                    } else if (splashPopup.type.equals("APP_CLOSED")) {
                        finish()
                    } else if (splashPopup.type.equals("FORCE_UPDATE")) {
                        // FORCE_UPDATE opens the store for this app's own package and then closes
                        // the splash, so it never continues to home.
                        LinkOpener.openPlayStore(this, App.instance.packageName)
                        finish()
                    } else if (splashPopup.type.equals("OPTIONAL_UPDATE")) {
                        LinkOpener.openPlayStore(this, App.instance.packageName)
                        showPopup(splashPopup, fromWalkthrough)
                    } else if (splashPopup.type.equals("INFORMATION")) {
                        moveToHome(fromWalkthrough, false)
                    }
                }
            }
        val builder = AlertDialog.Builder(this)
        // showNegative alone decides whether the dialog gets one button or two. The same listener
        // handles both buttons.
        if (showNegative) {
            builder.setMessage(splashPopup.message).setPositiveButton(splashPopup.positiveButton, listener)
                .setNegativeButton(splashPopup.negativeButton, listener)
        } else {
            builder.setMessage(splashPopup.message)
                .setPositiveButton(splashPopup.positiveButton, listener)
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            ensureContentView()
            dialog.show()
        }
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the Google dialog, whose cancel path
     * finishes the splash. Any other error finishes right away. Both failure paths return false,
     * so onPostCreate skips the config check.
     */
    fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        return if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                if (!isFinishing) {
                    ensureContentView()
                    googleAPI.getErrorDialog(this, result, 2404) { finish() }?.show()
                }
            } else finish() // Nothing the user can do about it, so the splash closes.
            false
        } else {
            true
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The walkthrough resumes at showPopupOrContinue. The steps come after the popup, so their
        // return goes home, or closes the splash if they were left unfinished. Result codes are
        // ignored.
        if (requestCode == this.walkthroughRequestCode) {
            showPopupOrContinue(fromWalkthrough = true, fromSteps = false)
        } else if (requestCode == 1001) {
            // stepsFromWalkthrough passes on the walkthrough flag recorded when the steps were
            // launched.
            if (TagRepository.profileData.stepsDone) moveToHome(stepsFromWalkthrough, fromSteps = true) else finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set up before super.onCreate; the keep-on-screen condition stays tied to contentPending.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition { contentPending }
        // Set before any config check runs, so isInitialized is true as soon as an instance has
        // been created.
        splashShown = true
        Log.d("TAGG", SplashActivity::class.java.canonicalName + " created")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The value is set synchronously before observing. LiveData hands its latest value to a
        // new observer, so without this a status left over from an earlier run could trigger a
        // dialog or navigation.
        TagRepository.remoteConfigStatus.value = RemoteConfigStatus.NONE
        observeRemoteConfig()
        // Config checking starts only when Play services are usable. Otherwise the error dialog or
        // finish() has already been triggered.
        if (checkPlayServices()) {
            checkConfigFreshness()
        }
    }

}
