/*
 * Feeds extension options to the shared chips picker. It builds a chip view for each option, owns
 * the option list, and maps each selected option to its chip. Extension equality ignores the
 * count, so an option that comes back with a new count still finds its selected entry by value.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.extensions

import android.content.Context
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.FilterItem
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.adapter.FilterAdapter

class ExtensionFilterAdapter(
        private val context: Context,
        private val items: MutableList<Extension>
) : FilterAdapter<Extension>(items) {

    /**
     * Keyed by value-equal Extensions; an entry stays until deselect removes it, and clear leaves
     * it in place.
     */
    private val selectedItems: HashMap<Extension, FilterItem> = HashMap()

    override fun getItems(): MutableList<Extension> {
        return items
    }

    override fun getSelectedItems(): HashMap<Extension, FilterItem> {
        return selectedItems
    }

    override fun createView(item: Extension): FilterItem {
        val filterItem = FilterItem(context)
        filterItem.run {
            checkedColor = context.color(color = R.color.color_primary)
            color = context.color(color = R.color.tag_default_grey)
            text = item.getText()
        }
        return filterItem
    }

    override fun select(item: Extension, filterItem: FilterItem) {
        selectedItems[item] = filterItem
    }

    override fun deselect(item: Extension, filterItem: FilterItem) {
        if (selectedItems.containsKey(item)) {
            selectedItems.remove(item)
        }
    }

    override fun add(item: Extension) {
        // A selected option is not appended again; its chip label is refreshed instead. E.g. with
        // "pdf (3)" selected, adding Extension("pdf", 5) leaves the list as it is and turns that
        // chip into "pdf (5)".
        if (!selectedItems.containsKey(item)) {
            items.add(item)
        } else {
            selectedItems[item]!!.text = item.getText()
        }
    }

    override fun clear() {
        items.clear()
    }
}
