// Stand-in for com.github.ybq:Android-SpinKit's SpinKitView (a JitPack-only library): an indeterminate
// progress spinner. The app only shows and hides it.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle) :
    ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Draws the platform spinner, not a SpinKit sprite.
     */
    init {
        isIndeterminate = true
    }
}
