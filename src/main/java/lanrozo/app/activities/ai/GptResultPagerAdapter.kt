package lanrozo.app.activities.ai

import androidx.fragment.app.Fragment

import f1.a_2

import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.homepage.gptresult.GPTResultFragment
import lanrozo.app.fragments.homepage.gptresult.GptResultFragmentData

class GptResultPagerAdapter(
    baseActivity: BaseActivity,
    private val list: List<GptResultFragmentData>,
) : a_2(baseActivity) {
    /**
     * Position i maps directly to list[i], so f() must return list.size for every page to exist
     * and none to index past the end.
     */
    override fun D(i: Int): Fragment {
        return GPTResultFragment.newInstance(list[i])
    }

    override fun f(): Int {
        return list.size
    }
}
