/*
 * Holds one list row. bind stores the model and shows its getText() in the row's text view. A tap
 * anywhere on the row passes the stored model to the click handler given at construction, so bind
 * must run before a tap.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.searchfilter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel

class FilterViewHolder<T : FilterModel>(view: View, private val onItemClicked: (T) -> Unit) : RecyclerView.ViewHolder(view), View.OnClickListener {
    private var itemTextView: TextView = view.findViewById(R.id.filter_item_textview)
    private var item: T? = null

    init {
        view.setOnClickListener(this)
    }

    fun bind(item: T) {
        this.item = item

        val text = item.getText()
        itemTextView.text = text
    }

    override fun onClick(view: View) {
        onItemClicked(this.item!!)
    }
}
