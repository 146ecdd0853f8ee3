// Stand-in for com.xw.repo:bubbleseekbar's BubbleSeekBar (a JitPack-only library): a seek bar over
// min..max split into sections, configured through its config builder. Only the members the app calls.
package com.xw.repo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class BubbleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface OnProgressChangedListener {
        fun onProgressChanged(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean)
        fun getProgressOnActionUp(bar: BubbleSeekBar?, progress: Int, progressFloat: Float)
        fun getProgressOnFinally(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean)
    }

    /** Collects the settings; build() applies them to the bar. */
    inner class BubbleConfigBuilder {
        internal var min = 0f
        internal var max = 100f
        internal var progress = 0f
        internal var sectionCount = 10
        internal var trackColor = Color.LTGRAY
        internal var secondTrackColor = Color.DKGRAY
        internal var bubbleColor = Color.DKGRAY
        internal var seekStepSection = false
        internal var showSectionMark = false
        internal var touchToSeek = false
        internal var hideBubble = false

        fun min(min: Float) = apply { this.min = min }
        fun max(max: Float) = apply { this.max = max }
        fun progress(progress: Float) = apply { this.progress = progress }
        fun sectionCount(count: Int) = apply { sectionCount = count }
        fun trackColor(color: Int) = apply { trackColor = color }
        fun secondTrackColor(color: Int) = apply { secondTrackColor = color }
        fun bubbleColor(color: Int) = apply { bubbleColor = color }
        fun seekStepSection() = apply { seekStepSection = true }
        fun showSectionMark() = apply { showSectionMark = true }
        fun touchToSeek() = apply { touchToSeek = true }
        fun hideBubble() = apply { hideBubble = true }
        fun build() {
            config = this
            progressFloat = progress.coerceIn(min, maxOf(min, max))
            invalidate()
        }
    }

    private var config = BubbleConfigBuilder()
    /**
     * Each call starts from the builder defaults, not from the bar's current settings as
     * BubbleSeekBar does, so build() resets every setting left unset.
     */
    val configBuilder: BubbleConfigBuilder get() = BubbleConfigBuilder()
    private var progressFloat = 0f
    private var listener: OnProgressChangedListener? = null
    private var dragging = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    val progress: Int get() = progressFloat.roundToInt()

    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((32 * density).toInt(), heightMeasureSpec))
    }

    private val trackStart get() = paddingLeft + 12 * density
    private val trackEnd get() = width - paddingRight - 12 * density

    private fun xOf(value: Float): Float {
        val range = config.max - config.min
        return if (range <= 0f) trackStart else trackStart + (value - config.min) / range * (trackEnd - trackStart)
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val thumbX = xOf(progressFloat)
        paint.strokeWidth = 3 * density
        paint.color = config.trackColor
        canvas.drawLine(trackStart, y, trackEnd, y, paint)
        paint.color = config.secondTrackColor
        canvas.drawLine(trackStart, y, thumbX, y, paint)
        if (config.showSectionMark && config.sectionCount > 0) {
            for (i in 0..config.sectionCount) {
                val markX = trackStart + i * (trackEnd - trackStart) / config.sectionCount
                paint.color = if (markX <= thumbX) config.secondTrackColor else config.trackColor
                canvas.drawCircle(markX, y, 3 * density, paint)
            }
        }
        // The bubble is only a recolored thumb; BubbleSeekBar draws a floating bubble with the
        // progress text.
        paint.color = if (dragging && !config.hideBubble) config.bubbleColor else config.secondTrackColor
        canvas.drawCircle(thumbX, y, (if (dragging) 10 else 7) * density, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Without touchToSeek only a touch on the thumb starts a drag.
                if (!config.touchToSeek && Math.abs(event.x - xOf(progressFloat)) > 24 * density) return false
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                seekTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) seekTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                seekTo(event.x)
                listener?.getProgressOnActionUp(this, progress, progressFloat)
                listener?.getProgressOnFinally(this, progress, progressFloat, true)
                invalidate()
            }
        }
        return true
    }

    private fun seekTo(x: Float) {
        val fraction = ((x - trackStart) / (trackEnd - trackStart)).coerceIn(0f, 1f)
        var value = config.min + fraction * (config.max - config.min)
        // seekStepSection snaps the value to the nearest section mark.
        if (config.seekStepSection && config.sectionCount > 0) {
            val step = (config.max - config.min) / config.sectionCount
            value = config.min + ((value - config.min) / step).roundToInt() * step
        }
        val changed = value.roundToInt() != progress
        progressFloat = value
        invalidate()
        if (changed) listener?.onProgressChanged(this, progress, progressFloat, true)
    }
}
