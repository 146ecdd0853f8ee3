/*
 * Hides the soft keyboard on demand or on touches, walking the view tree to attach a listener to
 * every layout.
 */
package lanrozo.app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children

object KeyboardUtils {

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, a new View that is not attached to any window supplies the token.
        val view = activity.currentFocus ?: View(activity)
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A touch that reaches one of the layouts under [view] (none of its own views took it) hides
     * the keyboard.
     */
    fun hideKeyboardOnTouchOutside(view: View, activity: Activity) {
        // Plain views are skipped, and the recursion below reaches nested layouts.
        if (view !is ViewGroup) return
        view.setOnTouchListener { _, _ ->
            hideKeyboard(activity)
            // Returning false leaves the touch unconsumed, so the layout's own handling still
            // runs.
            false
        }
        view.children.forEach { hideKeyboardOnTouchOutside(it, activity) }
    }
}
