/*
 * Returns fixed limits for this build, and reads three remote config keys anew on each call, with
 * no caching.
 */
package lanrozo.app.util

import lanrozo.app.App
import lanrozo.app.models.SplashPopup

/**
 * What sets this build apart, and the switches the remote config gives the splash: a working
 * status ("N" blocks the app with the working message) and a splash popup (JSON of SplashPopup).
 */
object AppFlavor {

    fun flavor(): String = "full"

    /** Hashtags analysed at once for a user without Pro. */
    fun maxAnalyzeCount(): Int = 10

    /** Analysed hashtags a user without Pro can copy. */
    fun freeTagLimit(): Int = maxAnalyzeCount()

    /** Milliseconds before the tag finder's progress dialog offers to minimise. */
    fun getMinimizeDelay(): Long = 5000L

    /**
     * Both remote values come back as raw, unchecked strings.
     */
    fun getAppWorkingStatus(): String = App.getInstance().remoteConfig.getString("appWorkingStatus")

    fun getAppWorkingMessage(): String = App.getInstance().remoteConfig.getString("appWorkingMessage")

    /**
     * Gson errors on malformed JSON turn into null through runCatching; a popup that does parse
     * may still fail isConsistent.
     */
    fun getSplashPopup(): SplashPopup? = runCatching {
        GeneralKTUtil.gson.fromJson(App.getInstance().remoteConfig.getString("splashPopup"), SplashPopup::class.java)
    }.getOrNull()
}
