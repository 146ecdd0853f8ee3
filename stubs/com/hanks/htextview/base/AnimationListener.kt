// Stand-in for the listener of com.hanks:htextview-base (a JitPack-only library): told when a text
// animation has ended.
package com.hanks.htextview.base

import android.widget.TextView

fun interface AnimationListener {
    fun onAnimationEnd(textView: TextView)
}
