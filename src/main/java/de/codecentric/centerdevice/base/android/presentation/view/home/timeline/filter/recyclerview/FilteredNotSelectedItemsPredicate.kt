/*
 * Returns true for an item only when its id is absent from the given selected ids.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

internal class FilteredNotSelectedItemsPredicate(private val selectedItemsIds: List<String>) : (TimelineSearchRecyclerViewModel) -> Boolean {

    override fun invoke(item: TimelineSearchRecyclerViewModel): Boolean {
        return !selectedItemsIds.contains(item.id)
    }
}
