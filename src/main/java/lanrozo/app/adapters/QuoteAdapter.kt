/*
 * Lists quote captions in QuoteCaptionView rows, binding each with its quote and a flag that
 * depends on premium status, the blurEnabled setting and the row's position.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.QuoteCaptionView
import lanrozo.app.models.QuoteModel
import lanrozo.app.util.RemoteConfig

class QuoteAdapter(private val activity: BaseActivity, private var quoteCaptions: List<QuoteModel>, private var blurEnabled:Boolean) : RecyclerView.Adapter<QuoteAdapter.QuoteHolder>() {


  inner class QuoteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val captionView: QuoteCaptionView = itemView.findViewById(R.id.q_cap)
  }

  override fun getItemCount(): Int {
    return quoteCaptions.size
  }

  override fun onBindViewHolder(holder: QuoteHolder, position: Int) {
    val item = quoteCaptions[position]

    // The flag is true for premium users at every position. Otherwise it is true only when
    // blurEnabled is false and the position is below blurCaptionAfterPosition. With blurEnabled
    // false and a limit of 3, positions 0 to 2 get true and 3 onward get false; with blurEnabled
    // true, every non-premium row gets false.
    holder.captionView.bind(item, ActivityDialogs.isPremium() || (!blurEnabled && position< RemoteConfig.BlurTagCollectionsConfig.value.blurCaptionAfterPosition))

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_quote_caption, parent, false)
    return QuoteHolder(v)
  }
}
