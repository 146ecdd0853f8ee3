/*
 * Slides a view in or out with a TranslateAnimation whose offsets are fractions of the view's own
 * size. The direction sets an offset of -1, 0 or 1 on each axis. SHOW starts one size away on the
 * opposite side and ends in place; HIDE starts in place and ends one size away toward the
 * direction.
 */
package lanrozo.app.util.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

enum class SlideDirection { UP, DOWN, LEFT, RIGHT }

enum class SlideType { SHOW, HIDE }

object SlideAnimations {
    /**
     * Slides the view in (SHOW) or out (HIDE) towards the direction over duration ms; SHOW makes it
     * visible first, HIDE makes it gone at the end.
     */
    fun slide(view: View?, direction: SlideDirection, type: SlideType, duration: Long) {
        // A null view does nothing.
        view ?: return
        val offsetX = when (direction) {
            SlideDirection.LEFT -> -1f
            SlideDirection.RIGHT -> 1f
            else -> 0f
        }
        val offsetY = when (direction) {
            SlideDirection.UP -> -1f
            SlideDirection.DOWN -> 1f
            else -> 0f
        }
        val animation = if (type == SlideType.SHOW) {
            view.visibility = View.VISIBLE
            // For example, SHOW with RIGHT starts one width to the left and moves right into
            // place.
            TranslateAnimation(Animation.RELATIVE_TO_SELF, -offsetX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -offsetY, Animation.RELATIVE_TO_SELF, 0f)
        } else {
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, offsetX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, offsetY)
        }
        animation.duration = duration
        // Only HIDE gets a listener. GONE is set after the slide so the view stays visible while
        // it moves.
        if (type == SlideType.HIDE) animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }
        })
        view.startAnimation(animation)
    }
}
