/*
 * Builds the walkthrough pager's pages from a WalkthroughInfoContainer. The adapter hands each
 * position's image URL and text to a new page fragment through its arguments bundle, and the page
 * reads them back when it creates its view. Only the item list's size and order matter: position n
 * shows items[n].
 */
package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.Glide
import hashtagmanager.app.R
import lanrozo.app.models.WalkthroughInfoContainer

/**
 * One walkthrough page per item of the container, in order.
 */
class WalkthroughTabAdapter(fragmentManager: FragmentManager, private val walkthroughInfo: WalkthroughInfoContainer) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = walkthroughInfo.items.size

    /**
     * The pager calls this when it needs a page it has no fragment or saved state for. The values
     * go in arguments, which the fragment manager restores when it recreates the page.
     */
    override fun getItem(position: Int): Fragment {
        val item = walkthroughInfo.items[position]
        return WalkthroughPageFragment().apply {
            arguments = Bundle().apply {
                putString(WalkthroughPageFragment.IMAGE_URL, item.imageUrl)
                putString(WalkthroughPageFragment.TEXT, item.text)
            }
        }
    }

    /**
     * A page: the item's image and its localized text.
     */
    class WalkthroughPageFragment : Fragment() {
        companion object {
            const val IMAGE_URL = "imageUrl"
            const val TEXT = "text"
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.fragment_walkthrough_page, container, false)
            view.findViewById<TextView>(R.id.tv_text).text = arguments?.getString(TEXT)
            // Glide.with(this) ties the image load to this page's lifecycle.
            Glide.with(this).load(arguments?.getString(IMAGE_URL)).into(view.findViewById<ImageView>(R.id.iv_image))
            return view
        }
    }
}
