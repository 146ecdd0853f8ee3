/*
 * Places the dots and connecting bars of a post plan inside a RelativeLayout that stands for one
 * day. Each call adds one hour's dot, and an optional bar toward the next hour, as plain child
 * views positioned by left margin. Calls for a plan accumulate in the layout, so a caller
 * redrawing a plan has to clear the layout first.
 */
package lanrozo.app.customview

import android.content.res.ColorStateList
import android.view.View
import android.widget.RelativeLayout

import hashtagmanager.app.R

import lanrozo.app.util.dpToPx

/**
 * Draws the hours of a post plan on a day line: the line spans 0 to 24 h of the layout's width, each
 * hour gets a dot at its place, and a bar joins it to the next hour when asked.
 */
object PlanLineDrawer {

    fun addHourPoint(layout: RelativeLayout, hour: Int, color: ColorStateList, joinNext: Boolean) {
        val dotSize = dpToPx(10)
        // Work waits for post so the layout has been measured; before that its width is 0 and
        // every view would land at the left edge.
        layout.post {
            // The width is split into 24 equal hour slots. With a width of 480 px, hourWidth is
            // 20, so hour 6 starts at 120 px.
            val hourWidth = layout.width / 24f
            val start = (hour * hourWidth).toInt()
            if (joinNext) {
                layout.addView(View(layout.context).apply {
                    setBackgroundColor(color.defaultColor)
                }, RelativeLayout.LayoutParams(hourWidth.toInt(), dotSize / 2).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = start
                })
            }
            // The dot is added after the bar, so it draws on top of the bar's start.
            layout.addView(View(layout.context).apply {
                setBackgroundResource(R.drawable.bg_plan_point)
                backgroundTintList = color
            }, RelativeLayout.LayoutParams(dotSize, dotSize).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                // Subtracting half the dot centres it on the hour mark. For hour 0 the margin
                // would be negative, so it is clamped to 0 and the dot sits just right of the
                // edge.
                leftMargin = (start - dotSize / 2).coerceAtLeast(0)
            })
        }
    }
}
