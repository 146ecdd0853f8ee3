/*
 * Paints one shape into an iconSize square at the canvas origin with the given paint, picking a
 * branch by the shape's kind; a kind that matches no branch draws nothing.
 */
package app.drawing

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import shapes.Shape

fun drawShape(shape: Shape, canvas: Canvas, paint: Paint, iconSize: Float) {
    when {
        shape == Shape.Rectangle -> {
            canvas.drawRect( 0f, 0f, iconSize , iconSize , paint)
        }
        shape == Shape.Oval -> {
            // bounds() must return the same object both times, since drawOval reads the size set
            // here.
            Shape.Oval.bounds().set(0f, 0f, iconSize , iconSize )
            canvas.drawOval(Shape.Oval.bounds(), paint)
        }
        shape is Shape.Band -> {
            // Draw a horizontal band of dynamic height
            val bandHeight = shape.fraction() * iconSize
            // For iconSize 48 and fraction 0.25, the band is 12 high with top 18, so it spans 18
            // to 30.
            val top = (iconSize - bandHeight) / 2f
            canvas.drawRect(0f, top, iconSize , top + bandHeight, paint)
        }
        shape is Shape.DrawableShape -> {
            if (shape.tinted) {
                // BlendModeColorFilter needs API 29, so older devices get the PorterDuff form of
                // the same SRC_IN tint.
                if (Build.VERSION.SDK_INT >= 29) {
                    shape.drawable.colorFilter =
                        BlendModeColorFilter(
                            paint.color,
                            BlendMode.SRC_IN
                        )
                }else{
                    shape.drawable.setColorFilter(paint.color,PorterDuff.Mode.SRC_IN)
                }
            } else {
                // Apply the paint's alpha
                shape.drawable.alpha = paint.alpha
            }

            val size = (shape.scale() * iconSize).toInt()
            // For iconSize 48 and scale 0.5, size 24 and offset 12 give bounds 0,12 to 48,36: full
            // width, centred height.
            val offset = ((iconSize - size) / 2f).toInt()
            shape.drawable.setBounds(0, offset, iconSize.toInt(), size + offset)
            shape.drawable.draw(canvas)
        }
    }
}
