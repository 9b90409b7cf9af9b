/*
 * Keeps three lists: every item given by setSearchItems, the items marked selected, and the rows
 * the adapter reads through get and size. showItems, resetFilter and filterBy each rebuild the
 * rows from the other two lists. Selection changes touch only the flags and selectedItems, so the
 * rows stay as they were until one of those rebuilds is called.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

/**
 * Holds all event types, the shown rows and the selection; selected items are listed before the
 * others.
 */
class TimelineFilterItemController {

    private val allItems: MutableList<TimelineSearchRecyclerViewModel> = mutableListOf()
    private val recyclerViewItems: MutableList<TimelineSearchRecyclerViewModel> = mutableListOf()
    /**
     * Keeps the order of picking, so selected rows appear in the order the user chose them.
     */
    private val selectedItems: MutableList<TimelineSearchRecyclerViewModel> = mutableListOf()

    fun get(position: Int) = recyclerViewItems[position]

    fun size() = recyclerViewItems.size

    fun getAllItems(): List<TimelineSearchRecyclerViewModel> = allItems

    fun getSelectedItems(): List<TimelineSearchRecyclerViewModel> = selectedItems

    fun setSearchItems(items: List<TimelineSearchRecyclerViewModel>) {
        allItems.clear()
        allItems.addAll(items)
    }

    fun showItems() {
        recyclerViewItems.clear()
        recyclerViewItems.addAll(selectedItems)
        recyclerViewItems.addAll(allItems.filter(FilteredNotSelectedItemsPredicate(selectedItems.map { it.id })))
    }

    /**
     * Toggles on the model's own flag, so calling twice restores the start state.
     */
    fun executeSelection(viewModel: TimelineSearchRecyclerViewModel) {
        if (viewModel.isSelected) {
            viewModel.isSelected = false
            selectedItems.remove(viewModel)
        } else {
            viewModel.isSelected = true
            selectedItems.add(viewModel)
        }
    }

    fun deselectAllItems() {
        selectedItems.clear()
        // Only items still in allItems have their flag cleared. The rows are not rebuilt here, so
        // showItems or resetFilter must follow.
        allItems.forEach { it.isSelected = false }
    }

    fun resetFilter() {
        recyclerViewItems.clear()
        recyclerViewItems.addAll(selectedItems)
        recyclerViewItems.addAll(allItems.filter(ResetFilterNotSelectedItemsPredicate(selectedItems.map { it.id })))
    }

    /**
     * Case-insensitive substring match on the label; matching selected items come first.
     */
    fun filterBy(searchTerm: String) {
        // Example: the term "DOC" matches the label "Document deleted", because ignoreCase is set.
        val matches: (TimelineSearchRecyclerViewModel) -> Boolean = { it.label.contains(searchTerm, ignoreCase = true) }
        recyclerViewItems.clear()
        recyclerViewItems.addAll(selectedItems.filter(matches))
        recyclerViewItems.addAll(allItems.filter(FilteredNotSelectedItemsPredicate(selectedItems.map { it.id })).filter(matches))
    }
}
