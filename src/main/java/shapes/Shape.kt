package shapes

import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The shapes that app.drawing.drawShape draws into a square of the icon size.
 */
sealed class Shape {

    object Rectangle : Shape()

    /** Reuses one bounds rectangle, which drawShape sets before each draw. */
    object Oval : Shape() {
        private val bounds = RectF()
        fun bounds(): RectF = bounds
    }

    /** A horizontal band whose height is this fraction of the icon size. */
    class Band(private val fraction: Float) : Shape() {
        fun fraction(): Float = fraction
    }

    /**
     * A drawable drawn at scale times the icon height; tinted draws it in the paint's colour,
     * otherwise it takes the paint's alpha.
     */
    class DrawableShape(val drawable: Drawable, val tinted: Boolean = true, private val scale: Float = 1f) : Shape() {
        fun scale(): Float = scale
    }
}
