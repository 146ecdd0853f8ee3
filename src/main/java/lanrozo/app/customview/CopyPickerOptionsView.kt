/*
 * Renders one configurable option row with a header, a description and one of four controls (seek
 * bar, picker button, checkbox or fixed-tags button), chosen by CopyPickerMode. The constructor
 * inflates the layout and caches the child views, so every later call assumes those references
 * exist. bindOption ties the row to a PickerOptions: it reads the saved value to fill the
 * controls, and each user change goes back through saveValue and the option's formatting methods.
 * configureSeekBar is a separate path that shows only the seek bar, saves nothing, and lets the
 * caller read the chosen number through getSeekBarValue.
 */
package lanrozo.app.customview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.xw.repo.BubbleSeekBar

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.fragments.dialogs.FixedTagsEditDialog
import lanrozo.app.fragments.dialogs.PickerContent
import lanrozo.app.fragments.dialogs.PickerDialog
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.PickerListOptions
import lanrozo.app.util.PickerOptions
import lanrozo.app.util.extensions.takeFirst

class CopyPickerOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Resolves the hosting BaseActivity, which the picker and fixed-tags dialogs need to be shown.
     */
    private val activityProvider: BaseInjector = BaseInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var tvHeader: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvSeekBar: TextView
    private lateinit var tvFixed: TextView
    private lateinit var seekBar: BubbleSeekBar
    private lateinit var btPicker: MaterialButton
    private lateinit var checkBox: AppCompatCheckBox

    /**
     * Selects which controls bindOption makes visible: SEEKBAR shows the bar and its number,
     * PICKER and FIXED show the button (FIXED adds the fixed-tags text), and CHECKBOX shows the
     * checkbox.
     */
    enum class CopyPickerMode {
        SEEKBAR,
        PICKER,
        CHECKBOX,
        FIXED
    }

    init {
        initViews(context, attrs, defStyleAttr)
    }

    fun getBaseActivity(): BaseActivity {
        return activityProvider.getHostActivity()
    }


    /**
     * Parses the number shown beside the bar rather than querying the bar, so it returns the
     * initial value or the last progress the listener wrote; non-numeric text would throw.
     */
    fun getSeekBarValue() = tvSeekBar.text.toString().toInt()

    @Suppress("UNUSED_PARAMETER")
    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // View creation
        //-------------------------------------
        content = inflate(context, R.layout.view_copy_picker_options, this) as ViewGroup
        // View.inflate with a root attaches the layout to this view and returns that root, so
        // content is this view itself and a click listener on it covers the whole row.
        with(content) {
            tvHeader = findViewById(R.id.tv_header)
            tvDesc = findViewById(R.id.tv_desc)
            tvSeekBar = findViewById(R.id.tv_seekbar)
            btPicker = findViewById(R.id.bt_picker)
            seekBar = findViewById(R.id.seekBar)
            checkBox = findViewById(R.id.cb_check)
            tvFixed = findViewById(R.id.tv_fix)
        }
    }

    /**
     * Sets up a free-standing seek bar that persists nothing; the caller reads the result through
     * getSeekBarValue.
     */
    fun configureSeekBar(min: Int, max: Int, value: Int, headerText: String, hintText: String) {
        // set initial visibility of all elements
        tvSeekBar.visibility = View.GONE
        seekBar.visibility = View.GONE
        btPicker.visibility = View.GONE
        checkBox.visibility = View.GONE
        tvFixed.visibility = View.GONE

        // setting elements
        tvSeekBar.visibility = View.VISIBLE
        seekBar.visibility = View.VISIBLE

        // adding values to ui elements
        tvHeader.text = headerText
        tvDesc.text = hintText

        //1.  define possible values
        val divideAbove = 50
        val divisor = 10
        val posValuesRange = max - min
        // Wide ranges are cut into coarser sections so the bar stays usable: min 0 and max 100
        // give a range of 100, which is above 50, so there are 100 / 10 = 10 sections; a range of
        // 30 gives 30 one-step sections. A range of exactly 50 still gives 50.
        val posValues = if (posValuesRange > divideAbove) posValuesRange / divisor else posValuesRange

        //2.  show the initial value
        tvSeekBar.text = value.toString()

        //3. customize seekBar
        seekBar.configBuilder
            .min(min.toFloat())
            .max(max.toFloat())
            .sectionCount(posValues)
            .bubbleColor(
                ContextCompat.getColor(context, R.color.color_secondary_accent)
            )
            .trackColor(
                ContextCompat.getColor(context, R.color.color_variant_accent_dark)
            )
            .secondTrackColor(
                ContextCompat.getColor(context, R.color.color_secondary_accent)
            )
            .touchToSeek()
            .seekStepSection()
            .showSectionMark()
            .hideBubble()
            .progress(value.toFloat())
            .build()


        //4. action listeners
        seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                tvSeekBar.text = progress.toString()
            }
            override fun getProgressOnFinally(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}
            override fun getProgressOnActionUp(bar: BubbleSeekBar?, progress: Int, progressFloat: Float) {}
        })

    }

    /**
     * Reuses the same view for any mode, so every control and the row's click state are reset
     * first; otherwise a view bound earlier in another mode would keep stale controls or a stale
     * row click.
     */
    fun <T> bindOption(copyOption: PickerOptions<T>, hashtagsToTest: List<String>?) {
        // set initial visibility of all elements
        tvSeekBar.visibility = View.GONE
        seekBar.visibility = View.GONE
        btPicker.visibility = View.GONE
        checkBox.visibility = View.GONE
        tvFixed.visibility = View.GONE
        // Only checkbox mode makes the row itself a tap target.
        content.setOnClickListener(null)
        content.isClickable = false
        content.isFocusable = false

        // setting elements
        when (copyOption.pickerMode) {
            CopyPickerMode.SEEKBAR -> {
                tvSeekBar.visibility = View.VISIBLE
                seekBar.visibility = View.VISIBLE
            }

            CopyPickerMode.PICKER -> {
                btPicker.visibility = View.VISIBLE
            }

            CopyPickerMode.CHECKBOX -> {
                checkBox.visibility = View.VISIBLE
            }

            CopyPickerMode.FIXED -> {
                btPicker.visibility = View.VISIBLE
                tvFixed.visibility = View.VISIBLE
            }
        }

        // adding values to ui elements
        tvHeader.text = copyOption.textHeader
        // The description is always built from the saved value, and the picker callback rebuilds
        // it whenever the value changes.
        tvDesc.text = copyOption.formatDescription(copyOption.readSavedValue())

        //data
        //-----------------------------------
        when (copyOption.pickerMode) {
            CopyPickerMode.SEEKBAR -> {

                //1. define possible values
                val minVal = (copyOption.values as List<Int>).minOrNull()!!
                val maxVal = (copyOption.values as List<Int>).maxOrNull()!!
                val divideAbove = 50
                val divisor = 10
                val posValuesRange = maxVal - minVal
                val posValues = if (posValuesRange > divideAbove) posValuesRange / divisor else posValuesRange

                //2.  reading saved value and set the corresponding value
                tvSeekBar.text = copyOption.readSavedValue().toString()

                //3. customize seekBar
                seekBar.configBuilder
                    .min(minVal.toFloat())
                    .max(maxVal.toFloat())
                    .sectionCount(posValues)
                    .bubbleColor(
                        ContextCompat.getColor(context, R.color.color_secondary_accent)
                    )
                    .trackColor(
                        ContextCompat.getColor(context, R.color.color_variant_accent_dark)
                    )
                    .secondTrackColor(
                        ContextCompat.getColor(context, R.color.color_secondary_accent)
                    )
                    .touchToSeek()
                    .seekStepSection()
                    .showSectionMark()
                    .hideBubble()
                    .progress(copyOption.readSavedValue().toString().toFloat())
                    .build()

                //4. action listeners
                seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                    override fun onProgressChanged(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                        tvSeekBar.text = progress.toString()
                        // Each change stores the progress, cast unchecked to T, so storage
                        // follows every reported position.
                        copyOption.saveValue(progress as T)
                    }

                    override fun getProgressOnFinally(bar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}
                    override fun getProgressOnActionUp(bar: BubbleSeekBar?, progress: Int, progressFloat: Float) {}
                })
            }

            CopyPickerMode.PICKER -> {

                //1.  reading saved value and set the corresponding value
                btPicker.text = copyOption.formatDisplay(copyOption.readSavedValue())

                //2. handle selection changes
                btPicker.setOnClickListener {
                    // The dialog receives the current value in storage form as chosenId so it can
                    // mark the selection, and it reports a chosen id back in the same form.
                    PickerDialog.newInstance(
                        PickerContent(
                            tvHeader = copyOption.textHeader,
                            pickerData = (copyOption as PickerListOptions<T>).buildPickerItems(
                                if (hashtagsToTest != null && hashtagsToTest.size > 4) {
                                    hashtagsToTest.takeFirst(5) // first 5 hashtags
                                } else {
                                    emptyList()
                                }
                            ),
                            chosenId = copyOption.toStorageString(copyOption.readSavedValue())
                        )
                    ) { chosenId ->
                        val updatedValue = copyOption.parseValue(chosenId)

                        // The parsed value is saved before the button and description are
                        // refreshed, so both show what storage now holds.
                        copyOption.saveValue(updatedValue)

                        btPicker.text = copyOption.formatDisplay(updatedValue)
                        tvDesc.text =  copyOption.formatDescription(updatedValue)
                    }.show(getBaseActivity())
                }
            }

            CopyPickerMode.CHECKBOX -> {
                // The row becomes the tap target here; a row tap calls performClick on the
                // checkbox, which toggles it and fires the listener below, so both paths save the
                // same way.
                content.isClickable = true
                content.isFocusable = true
                // Only a saved value whose text is "true" (in any case) checks the box. It is set
                // with no listener attached, so restoring the state writes no option.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = copyOption.readSavedValue().toString().toBoolean()
                content.setOnClickListener { checkBox.performClick() }
                // Attached only after the restored state is set, so only user toggles reach
                // saveValue.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    copyOption.saveValue(isChecked as T)
                }
            }

            CopyPickerMode.FIXED -> {
                //1.  reading saved value and set the corresponding value
                btPicker.icon = null
                // The icon is removed and the horizontal padding reduced to 4 dp on each side,
                // leaving room for the HTML-formatted text set next.
                btPicker.setPadding(AppPreferences.dpToPx(4), 0, AppPreferences.dpToPx(4), 0)
                btPicker.text = Html.fromHtml(copyOption.formatDisplay(copyOption.readSavedValue()), Html.FROM_HTML_MODE_COMPACT)
                // The fixed tags are shown in storage form, the same text that is refreshed when
                // the edit dialog closes.
                tvFixed.text = copyOption.toStorageString(copyOption.readSavedValue())

                //2. handle selection changes
                btPicker.setOnClickListener {
                    FixedTagsEditDialog.newInstance(copyOption).also { dialog ->
                        dialog.onDismissListener {
                            // updating fixed tags
                            tvFixed.text = copyOption.toStorageString(copyOption.readSavedValue())
                        }
                    }.show(getBaseActivity())
                }
            }

        }
    }
}
