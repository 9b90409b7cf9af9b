/*
 * Backs a RecyclerView list of FilterModel items that a keyword can narrow. The shown items list
 * is a mutable list handed in by the caller. A copy of its contents, taken at construction, is the
 * source that every filter rebuilds from. Row holders get the adapter's click handler, which
 * passes the tapped item on to onItemSelected.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.searchfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel
import timber.log.Timber

class FilterChooserAdapter<T: FilterModel>(private var items: MutableList<T>,
                                           private val onItemSelected: (T) -> Unit): RecyclerView.Adapter<FilterViewHolder<in T>>() {

    /**
     * Copied once, so every filter starts from the full starting list even after items has been
     * cleared.
     */
    private val allItems: List<T> = items.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder<T> {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_filter_chooser_viewholder_layout, parent, false)
                .let {
                    FilterViewHolder(it, this::onItemClicked)
                }
    }

    override fun onBindViewHolder(holder: FilterViewHolder<in T>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    private fun onItemClicked(model: T) {
        this.onItemSelected(model)
    }

    fun filterItemsWith(keyWord: String) {
        this.items.clear()
        this.notifyDataSetChanged()
        if (keyWord.isEmpty()) {
            this.items.addAll(allItems)
        } else {
            Timber.d("List of all items: $allItems")
            for (item: T in allItems) {
                // Substring match on value (not on the shown getText()), ignoring case: keyword
                // "doc" keeps an item whose value is "Docs".
                if (item.value.contains(keyWord, ignoreCase = true)) {
                    this.items.add(item)
                }
            }
            Timber.d("List of shown items: $items")
        }
        this.notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return -1
    }

}
