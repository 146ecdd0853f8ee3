/*
 * Shows one stored AI result. newInstance serialises a GptResultFragmentData to JSON in the
 * arguments under "content". setupViews reads it back into data before binding the title and text.
 * The copy button puts the text on the clipboard under the title and confirms with a toast.
 */
package lanrozo.app.fragments.homepage.gptresult

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import hashtagmanager.app.R
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.HashtagCopier

/** One result page: the tool's title, the result text and a copy button. */
class GPTResultFragment : BaseFragment() {

    companion object {
        fun newInstance(data: GptResultFragmentData): GPTResultFragment {
            val fragment = GPTResultFragment()
            fragment.arguments = Bundle().apply { putString("content", GeneralKTUtil.gson.toJson(data)) }
            return fragment
        }
    }

    private lateinit var data: GptResultFragmentData

    override fun getLayoutResId() = R.layout.fragment_gpt_result

    override fun setupViews() {
        // Assigned before the copy button is wired, so onCopyClick always finds data initialised.
        data = GeneralKTUtil.gson.fromJson(arguments?.getString("content"), GptResultFragmentData::class.java)

        (findView(R.id.tv_title) as TextView).setText(data.type.title)
        (findView(R.id.tv_text) as TextView).text = data.text
        findView(R.id.bt_copy).setOnClickListener { onCopyClick() }
    }

    private fun onCopyClick() {
        HashtagCopier.copyToClipboard(getString(data.type.title), data.text)
        var str = data.text
        // The toast shows at most ten characters: "Hello world!" becomes "Hello worl...", while a
        // ten-character text is shown whole.
        if (str.length > 10) str = str.substring(0, 10) + "..."
        Toast.makeText(requireContext(), getString(R.string.copied_result, str), Toast.LENGTH_SHORT).show()
    }
}
