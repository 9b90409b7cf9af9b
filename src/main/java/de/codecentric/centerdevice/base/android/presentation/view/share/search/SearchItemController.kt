/*
 * Keeps the users and groups shown in a share search list, with selected entries always placed
 * ahead of unselected ones. addAll stores a master list once and rebuilds the visible list;
 * filterBy and resetFilter rebuild it from that master list plus the selection; get and size read
 * only the visible list. Each selection change sets the model's isSelected flag, updates
 * selectedItems and is forwarded to the ShareController. Calling initSelectionState before addAll
 * puts the already-selected entries at the top of the first list shown.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.search

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ShareController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

class SearchItemController(
        private val shareItemController: ShareController
) : ItemController {

    /**
     * String order is case-sensitive, so "Zoe" sorts before "anna".
     */
    private val sortFunction: (UsersOrGroupsRecyclerViewModel) -> String = { it.label }

    /**
     * Users come first, then groups, but every rebuild re-sorts the whole list by label.
     */
    private val allNotFilteredItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()
    /**
     * Only addAll, filterBy and resetFilter rebuild this list. A selection change flips flags
     * without moving the entry until the next rebuild.
     */
    private val recyclerViewItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()
    /**
     * Kept in the order entries were added, not re-sorted except by filterBy.
     */
    private val selectedItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()

    override fun get(i: Int) = recyclerViewItems[i]

    override fun size() = recyclerViewItems.size

    /**
     * Example: with B selected, users [A, B] and groups [C] give [B, A, C]. union returns a set,
     * so an entry equal to one already in users is dropped.
     */
    override fun addAll(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>) {
        recyclerViewItems.clear()
        // the unfiltered source list is only filled on the first call
        if (allNotFilteredItems.isEmpty()) {
            allNotFilteredItems.addAll(users.sortedBy { it.label })
            allNotFilteredItems.addAll(groups.sortedBy { it.label })
        }
        // Matching is by uniqueIdentifier, so a new model instance for an already-selected entry
        // is still left out of the unselected part.
        val selectedUniqueIds = selectedItems.map { it.uniqueIdentifier }
        val notSelectedUsers = users.filterNot { selectedUniqueIds.contains(it.uniqueIdentifier) }
        val notSelectedGroups = groups.filterNot { selectedUniqueIds.contains(it.uniqueIdentifier) }
        recyclerViewItems.addAll(selectedItems)
        recyclerViewItems.addAll(
                notSelectedUsers.union(notSelectedGroups).sortedBy(sortFunction)
        )
    }

    override fun executeSelection(viewModel: UsersOrGroupsRecyclerViewModel) {
        if (viewModel.isSelected) markItemDeselected(viewModel) else markItemSelected(viewModel)
    }

    private fun markItemSelected(model: UsersOrGroupsRecyclerViewModel) {
        model.isSelected = true
        selectedItems.add(model)
        shareItemController.markSharedItemsSelected(model)
    }

    private fun markItemDeselected(model: UsersOrGroupsRecyclerViewModel) {
        model.isSelected = false
        // remove drops the first entry equal to model.
        selectedItems.remove(model)
        shareItemController.markSharedItemsDeselected(model)
    }

    /**
     * The visible list keeps its order; only the flags are cleared.
     */
    override fun deselectAllItems() {
        selectedItems.forEach { it.isSelected = false }
        selectedItems.clear()
        recyclerViewItems.forEach { it.isSelected = false }
        shareItemController.deselectAllItems()
    }

    /**
     * Appends without clearing, so a second call adds its entries again.
     */
    override fun initSelectionState(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>) {
        selectedItems.addAll(
                users.asSequence().sortedBy { it.label }.map { it.apply { isSelected = true } }.toList()
        )
        selectedItems.addAll(
                groups.asSequence().sortedBy { it.label }.map { it.apply { isSelected = true } }.toList()
        )
        shareItemController.selectedItemsAtBeginning(selectedItems)
    }

    /**
     * Selected entries keep their selection order here, unlike in filterBy.
     */
    override fun resetFilter() {
        recyclerViewItems.clear()
        val selectedUniqueIds = selectedItems.map { it.uniqueIdentifier }

        recyclerViewItems.addAll(
                selectedItems
        )

        recyclerViewItems.addAll(
                allNotFilteredItems.asSequence()
                        .filterNot { selectedUniqueIds.contains(it.uniqueIdentifier) }
                        .sortedBy(sortFunction).toList()
        )
    }

    /**
     * Matching ignores case, so "an" matches "Anna" and "Jan". An empty term matches every label
     * but still sorts the selected entries by label.
     */
    override fun filterBy(searchTerm: String) {
        recyclerViewItems.clear()
        val selectedUniqueIds = selectedItems.map { it.uniqueIdentifier }
        val filter: (UsersOrGroupsRecyclerViewModel) -> Boolean = {
            it.label.contains(searchTerm, ignoreCase = true)
        }
        recyclerViewItems.addAll(
                selectedItems.asSequence().filter(filter)
                        .sortedBy(sortFunction).toList()
        )
        recyclerViewItems.addAll(
                allNotFilteredItems.asSequence()
                        .filterNot { selectedUniqueIds.contains(it.uniqueIdentifier) }
                        .filter(filter)
                        .sortedBy(sortFunction).toList()
        )
    }
}
