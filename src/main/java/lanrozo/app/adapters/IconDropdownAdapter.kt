/*
 * Shows AjustItemType entries in a spinner-style list as an icon and a label. The closed view and
 * the dropdown rows both go through bindView. bindView reuses convertView when one is given and
 * otherwise inflates view_dropdown_item_icon. It then fills the text and image from the item at
 * that position.
 */
package lanrozo.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import hashtagmanager.app.R

/**
 * Resource id 0 works here because both getView and getDropDownView are overridden, so the base
 * class never inflates its own layout.
 */
class IconDropdownAdapter(context: Context, objects: List<AjustItemType>) :
    ArrayAdapter<AjustItemType>(context, 0, objects) {

    private fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.view_dropdown_item_icon, parent, false)

        val textView = view.findViewById<TextView>(R.id.text_view)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        
        // When getItem returns null, a reused view keeps the text and icon it showed before.
        getItem(position)?.let { item ->
            textView.text = item.text
            imageView.setImageResource(item.icon)
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }
}
