/*
 * Shows a list of caption menu items, each bound to a CaptionMenuView with its own click listener.
 * A click replaces whatever sits in the rootView container with a quote content screen for that
 * item's genre, using the host fragment's parent fragment manager, and puts the swap on the back
 * stack.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.customview.CaptionMenuItem
import lanrozo.app.customview.CaptionMenuView
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.homepage.captions.quote.HomeCaptionQuoteContentFragment

class CaptionMenuAdapter (private val fragment: BaseFragment, private var captions: List<CaptionMenuItem>) : RecyclerView.Adapter<CaptionMenuAdapter.CaptionMenuHolder>() {

  inner class CaptionMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val menuView: CaptionMenuView = itemView.findViewById(R.id.caption_menu)
  }

  override fun getItemCount(): Int {
    return captions.size
  }

  /**
   * Reaches the host fragment through the adapter argument, so the transaction runs on the manager
   * the host fragment belongs to, which is the one holding the rootView container it replaces.
   */
  private fun onItemClick(view: View, adapter: CaptionMenuAdapter, item: CaptionMenuItem) {
    val manager = adapter.fragment.parentFragmentManager
    val ft = manager.beginTransaction()
    ft.replace(R.id.rootView, HomeCaptionQuoteContentFragment.newInstance(item.genre, true), "captioncontent")
    ft.setReorderingAllowed(true)
    // Adding to the back stack lets Back undo the replace and bring the menu screen back, while
    // reordering lets the manager optimise the operations in this one transaction.
    ft.addToBackStack("replacement")
    ft.commit()
  }

  override fun onBindViewHolder(holder: CaptionMenuHolder, position: Int) {
    val item = captions[position]

    holder.menuView.bind(item, View.OnClickListener { view ->onItemClick(view, this, item) })

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionMenuHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_quote_icon_view, parent, false)
    return CaptionMenuHolder(v)
  }
}
