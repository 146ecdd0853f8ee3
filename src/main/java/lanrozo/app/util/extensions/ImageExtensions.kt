/*
 * Loads an image from a URL into a view through Glide, showing the placeholder resource until the
 * load finishes.
 */
package lanrozo.app.util.extensions

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

fun Context.loadImage(url: String?, imageView: ImageView, placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).into(imageView)
}
