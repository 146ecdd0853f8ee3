/*
 * Gives pager scrolls a fixed duration on a decelerating curve.
 */
package lanrozo.app.util

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/** A pager scroller that always takes [scrollDuration] ms, slower than the pager's own. */
class ViewPagerScroller(context: Context, private val scrollDuration: Int = 600) :
    Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The requested duration is dropped, so every scroll, even one requested at 0 ms, takes
        // scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
