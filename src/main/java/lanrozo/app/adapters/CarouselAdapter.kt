/*
 * Feeds an endless carousel of social platform icons. The item count is as large as an Int allows
 * and each position maps onto the platform list by modulo, so scrolling repeats the list. Spacing
 * and item size are given in dp, converted to pixels once when the adapter is built and applied to
 * every bound view.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.AppPreferences

class CarouselAdapter(private val activity: BaseActivity, private val platforms: List<SocialPlatforms>, private val spacingDp:Int, private val itemHeightDp:Int) : RecyclerView.Adapter<CarouselAdapter.CarouselHolder>() {

  inner class CarouselHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.iv_img)
  }

  /**
   * Each side gets half the spacing, rounded up, so two neighbours together leave about the full
   * gap; 15 px of spacing gives (15+1)/2 = 8 px per side.
   */
  private val horizontalMargin=(AppPreferences.dpToPx(spacingDp)+1)/2
  private val itemHeight=AppPreferences.dpToPx(itemHeightDp)

  /**
   * With 3 platforms, position 7 gives index 1; an empty list makes the modulo divide by zero and
   * throw.
   */
  fun getPlatform(index:Int):SocialPlatforms{
    return platforms[index % platforms.size]
  }

  // Endless carousel: positions wrap around the platform list
  override fun getItemCount(): Int {
    return Int.MAX_VALUE
  }

  override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
    val layoutParams=holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
    // Layout params are written back only when they differ, so a recycled view already sized
    // correctly is left alone; width takes the height value, making every item square.
    if(layoutParams.marginStart!=horizontalMargin || layoutParams.marginEnd!=horizontalMargin || layoutParams.height!=itemHeight){
      layoutParams.marginStart=horizontalMargin
      layoutParams.marginEnd=horizontalMargin
      layoutParams.width=itemHeight
      layoutParams.height=itemHeight
      holder.itemView.layoutParams=layoutParams
    }
    val item=getPlatform(position)
    holder.imageView.setImageResource(item.drawable)
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_platform, parent, false)
    return CarouselHolder(v)
  }

}
