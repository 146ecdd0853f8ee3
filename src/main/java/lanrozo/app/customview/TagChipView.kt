/*
 * A Material Chip set to be checkable, so a tap toggles its checked state.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.Chip

/**
 * A checkable chip showing one tag; checking it selects the tag.
 */
class TagChipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chip(context, attrs) {

    init {
        isCheckable = true
    }
}
