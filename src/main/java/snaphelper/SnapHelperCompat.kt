package snaphelper

import android.widget.ImageView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list to its centred item (androidx LinearSnapHelper) and sets up the item
 * images it shows.
 */
class SnapHelperCompat {

    private val snapHelper = LinearSnapHelper()

    /**
     * Attaching to the list it is already attached to does nothing.
     */
    fun attachTo(recyclerView: RecyclerView) {
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * The image fills its item, cropped, and is clipped to the item's rounded outline.
     */
    fun configure(imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.clipToOutline = true
    }
}
