/*
 * Runs the tag transformer. The base screen shows its examples as tag chips. A button fills the
 * input from a saved tag set chosen in SavedTagSelectDialog, and the returned tag list is joined
 * into one hashtag string.
 */
package lanrozo.app.fragments.homepage.tools

import hashtagmanager.app.R
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagTransformInput
import lanrozo.app.enums.SavedDataType
import lanrozo.app.fragments.dialogs.SavedTagSelectDialog
import lanrozo.app.util.GeneralKTUtil

/** Turns the given hashtags (typed, or picked from the saved sets) into others of the same kind, in the picked language. */
class TagTransformerFragment : BaseGPTToolFragment() {

    override val savedDataType = SavedDataType.TAG_TRANSFORM
    override val takesHashtags = true

    override fun getLayoutResId() = R.layout.fragment_tag_transformer

    override fun setupViews() {
        super.setupViews()
        // The chosen set's text replaces whatever was typed.
        findView(R.id.bt_pick_saved).setOnClickListener { SavedTagSelectDialog.newInstance { etContent.setText(it.text) }.show(requireBaseActivity()) }
    }

    override suspend fun callTool(content: String): Pair<String?, String?> {
        val output = CallableServices.callTagTransformer(TagTransformInput(content, language = languagePicker?.value))
        // A failed call gives no tags and a message.
        return if (output.tags.isEmpty()) Pair(null, output.message) else Pair(GeneralKTUtil.joinHashtags(output.tags), null)
    }

    /**
     * The locked sample is thirty random tags in the resolved language.
     */
    override fun dummyResult(): String = CallableServices.randomTags(30, language()).text
}
