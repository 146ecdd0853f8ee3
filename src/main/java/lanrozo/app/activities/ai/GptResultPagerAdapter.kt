package lanrozo.app.activities.ai

import androidx.fragment.app.Fragment

import androidx.viewpager2.adapter.FragmentStateAdapter

import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.homepage.gptresult.GPTResultFragment
import lanrozo.app.fragments.homepage.gptresult.GptResultFragmentData

class GptResultPagerAdapter(
    baseActivity: BaseActivity,
    private val list: List<GptResultFragmentData>,
) : FragmentStateAdapter(baseActivity) {
    /**
     * Position maps directly to list[position], so getItemCount() must return list.size for every page to exist
     * and none to index past the end.
     */
    override fun createFragment(position: Int): Fragment {
        return GPTResultFragment.newInstance(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
