/*
 * Top-level shortcuts that forward to AppPreferences and GeneralKTUtil.
 */
package lanrozo.app.util

import android.view.View
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity

/** The application, as GeneralKTUtil reaches it. */
val app: App get() = App.app

/**
 * Same rounding as AppPreferences.dpToPx.
 */
fun dpToPx(dp: Int): Int = AppPreferences.dpToPx(dp)

/**
 * Unrounded, unlike toPx: 3 at density 1.5 gives 4.5 here and 5 from toPx.
 */
fun Int.dpToPx(): Float = AppPreferences.dpToPx(toFloat())

val Int.toPx: Int get() = AppPreferences.dpToPx(this)

/** The view's top-left corner on the screen, as [x, y]. */
fun View.screenLocation(): IntArray = IntArray(2).also { getLocationOnScreen(it) }

/** Shows this text in the app's plain message dialog. */
@Suppress("UNUSED_PARAMETER")
fun String.showAsDialog(activity: BaseActivity, tag: String? = null) = GeneralKTUtil.showDialog(this, activity)
