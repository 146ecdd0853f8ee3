// Stand-in for com.varunest:sparkbutton's SparkButton (a JitPack-only library): an icon button with an
// active and an inactive image (also from XML) and a bounce animation. Only the members the app calls.
package com.varunest.sparkbutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import hashtagmanager.app.R

class SparkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private var activeImage = 0
    private var inactiveImage = 0

    var isChecked = false
        set(value) {
            field = value
            updateImage()
        }

    init {
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A click here leaves isChecked unchanged, while SparkButton itself toggles it on click.
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.SparkButton).apply {
            activeImage = getResourceId(R.styleable.SparkButton_sparkbutton_activeImage, 0)
            inactiveImage = getResourceId(R.styleable.SparkButton_sparkbutton_inActiveImage, 0)
            recycle()
        }
        updateImage()
    }

    fun setActiveImage(resId: Int) {
        activeImage = resId
        updateImage()
    }

    fun setInactiveImage(resId: Int) {
        inactiveImage = resId
        updateImage()
    }

    /** Plays the bounce: the icon shrinks, then springs back past its size and settles. */
    fun playAnimation() {
        imageView.animate().cancel()
        imageView.scaleX = 0.6f
        imageView.scaleY = 0.6f
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(300)
            .setInterpolator(android.view.animation.OvershootInterpolator(4f)).start()
    }

    private fun updateImage() {
        val resId = if (isChecked) activeImage else inactiveImage
        if (resId != 0) imageView.setImageResource(resId)
    }
}
