/*
 * Supplies tag options to the chips picker in the same way as ExtensionFilterAdapter does for
 * extensions. It creates chips with a checked color and a normal color, owns the tag list, and
 * maps selected tags to their chips.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.tags

import android.content.Context
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.FilterItem
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.adapter.FilterAdapter

class TagFilterAdapter(
        private val context: Context,
        private val items: MutableList<Tag>
) : FilterAdapter<Tag>(items) {

    /**
     * Tags match by value only, so lookups here ignore the count.
     */
    private val selectedItems: HashMap<Tag, FilterItem> = HashMap()

    override fun getItems(): MutableList<Tag> {
        return items
    }

    override fun getSelectedItems(): HashMap<Tag, FilterItem> {
        return selectedItems
    }

    override fun createView(item: Tag): FilterItem {
        val filterItem = FilterItem(context)
        filterItem.run {
            checkedColor = context.color(color = R.color.color_primary)
            color = context.color(color = R.color.tag_default_grey)
            text = item.getText()
        }
        return filterItem
    }

    override fun select(item: Tag, filterItem: FilterItem) {
        selectedItems[item] = filterItem
    }

    override fun deselect(item: Tag, filterItem: FilterItem) {
        if (selectedItems.containsKey(item)) {
            selectedItems.remove(item)
        }
    }

    override fun add(item: Tag) {
        // A tag that is already selected is not appended again; only its chip text changes, so it
        // shows the fresh count.
        if (!selectedItems.containsKey(item)) {
            items.add(item)
        } else {
            selectedItems[item]!!.text = item.getText()
        }
    }

    override fun clear() {
        // Only the tag list is emptied; selections and their chips survive, which is what lets add
        // refresh them later.
        items.clear()
    }
}
