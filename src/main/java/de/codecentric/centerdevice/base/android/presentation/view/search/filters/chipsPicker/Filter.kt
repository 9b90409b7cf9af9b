/*
 * Shows a capped set of selectable filter chips and maps each chip back to its model. build() adds
 * the adapter's already selected chips first, then creates chips from the adapter's items until
 * maxCount is reached. Each chip reports taps here through FilterItemListener; the matching model
 * goes to the adapter's select or deselect and then to listener. adapter must be set before build,
 * onItemSelected, onItemDeselected or reset are called, because they dereference it with !!.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.codecentric.centerdevice.base.android.databinding.FilterBinding
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.adapter.FilterAdapter
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterItemListener
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterListener
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel

import timber.log.Timber

class Filter<T : FilterModel> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FilterItemListener {

    var adapter: FilterAdapter<T>? = null
    var listener: FilterListener<T>? = null
    /**
     * Maps each chip view to its model; FilterItem equality uses only text, so two chips with the
     * same label share one entry and the later model wins.
     */
    private val items = LinkedHashMap<FilterItem, T>()

    private var _binding: FilterBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = FilterBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun build(maxCount: Int) {
        items.clear()
        binding.filterView.reset()

        var itemsCounter = 0
        adapter!!.selectedItems.forEach { (item, filterItem) ->
            val view = filterItem as FilterItem
            view.listener = this
            // select(false) marks the chip as checked without calling onItemSelected, so restoring
            // a selection does not notify the adapter or listener again.
            view.select(false)
            itemsCounter++
            binding.filterView.addView(view)
            items[view] = item
        }

        // Selected chips count toward maxCount but are never dropped by it; e.g. maxCount 5 with 2
        // selected leaves room for 3 chips created from adapter items.
        adapter?.items?.forEach { item ->
            if (itemsCounter < maxCount) {
                val view = adapter?.createView(item)!!
                view.listener = this
                itemsCounter++
                binding.filterView.addView(view)
                items[view] = item
            }
        }
    }

    override fun onItemSelected(item: FilterItem) {
        Timber.d("Item selected: ${item.text}")
        val selectedItem = items[item]!!
        if (items.containsKey(item)) {
            adapter!!.select(selectedItem, item)
        }
        listener?.onFilterSelected(selectedItem)
    }

    override fun onItemDeselected(item: FilterItem) {
        Timber.d("Item deselected: ${item.text}")
        val selectedItem = items[item]!!
        if (items.containsKey(item)) {
            adapter!!.deselect(selectedItem, item)
        }
        listener?.onFilterDeselected(selectedItem)
    }

    fun reset() {
        adapter!!.selectedItems.clear()
        // Deselection is posted to the container's message queue and uses deselect(false), so
        // chips are cleared visually without onItemDeselected firing; filters only holds chips
        // already placed by a measure pass.
        binding.filterView.post {
            binding.filterView.filters.forEach { (item, _) ->
                item.deselect(false)
            }
        }
    }
}
