// Stand-in for com.hanks:htextview-typer's TyperTextView (a JitPack-only library): a text view that
// types its text out one character at a time, then tells its AnimationListener.
package com.hanks.htextview.typer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hanks.htextview.base.AnimationListener

class TyperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /** Milliseconds between two typed characters. */
    var typerSpeed = 20L
    private var listener: AnimationListener? = null
    private var fullText: CharSequence = ""
    private var shown = 0

    private val typeNext = object : Runnable {
        override fun run() {
            if (shown < fullText.length) text = fullText.subSequence(0, ++shown)
            if (shown < fullText.length) postDelayed(this, typerSpeed)
            else listener?.onAnimationEnd(this@TyperTextView)
        }
    }

    fun setAnimationListener(listener: AnimationListener?) {
        this.listener = listener
    }

    /** Starts typing [text] from its first character, replacing any typing under way. */
    fun animateText(text: CharSequence?) {
        removeCallbacks(typeNext)
        fullText = text ?: ""
        shown = 0
        this.text = ""
        post(typeNext)
    }
}
