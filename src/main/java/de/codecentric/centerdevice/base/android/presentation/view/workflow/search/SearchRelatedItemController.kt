/*
 * Keeps the rows of a users-and-groups search list and tracks which of them are selected.
 * setGroupAndUsersItems stores the latest lists and seeds allItems once. showItems, resetFilter
 * and filterBy rebuild the shown list from that state, always putting selected items ahead of the
 * rest. executeSelection only flips a model's flag and updates selectedItems, so the shown order
 * changes at the next rebuild.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

class SearchRelatedItemController {

    private var usersToLoad: List<WorkflowSearchRecyclerViewModel> = listOf()
    private var groupsToLoad: List<WorkflowSearchRecyclerViewModel> = listOf()
    /**
     * Labels sort in plain String order, so capitals come first: "Zed" sorts before "anna".
     */
    private val sortFunction: (UsersOrGroupsRecyclerViewModel) -> String = { it.label }

    val allItems: MutableList<WorkflowSearchRecyclerViewModel> = mutableListOf()
    private val recyclerViewItems: MutableList<WorkflowSearchRecyclerViewModel> = mutableListOf()
    val selectedItems: MutableList<WorkflowSearchRecyclerViewModel> = mutableListOf()

    fun get(position: Int) = recyclerViewItems[position]

    fun size() = recyclerViewItems.size

    fun setGroupAndUsersItems(
        users: List<WorkflowSearchRecyclerViewModel>,
        groups: List<WorkflowSearchRecyclerViewModel>
    ) {
        usersToLoad = users
        groupsToLoad = groups

        // The unfiltered list is only filled once
        allItems.takeIf { it.isEmpty() }?.apply {
            // Example: a first call with two users and one group leaves three entries here, and
            // later calls change only usersToLoad and groupsToLoad. If the first call passes two
            // empty lists, the next call fills it instead.
            addAll(users.sortedBy { it.label })
            addAll(groups.sortedBy { it.label })
        }
    }

    fun showItems() {
        recyclerViewItems.clear()
        val selectedIds = selectedItems.map { it.uniqueIdentifier }
        val filteredUsers = usersToLoad.filter { !selectedIds.contains(it.uniqueIdentifier) }
        val filteredGroups = groupsToLoad.filter { !selectedIds.contains(it.uniqueIdentifier) }

        // Selected items lead in the order they were picked, unsorted. union then drops any entry
        // equal to one already kept, before the rest is sorted by label.
        recyclerViewItems.addAll(selectedItems)
        recyclerViewItems.addAll(
            filteredUsers.union(filteredGroups)
                .sortedBy(sortFunction)
        )
    }

    /**
     * Toggles on the model's own isSelected flag. Deselecting removes the first entry equal to the
     * model from selectedItems.
     */
    fun executeSelection(viewModel: WorkflowSearchRecyclerViewModel) {
        if (viewModel.isSelected) {
            markItemDeselected(viewModel)
        } else {
            markItemSelected(viewModel)
        }
    }

    private fun markItemSelected(model: WorkflowSearchRecyclerViewModel) {
        model.isSelected = true
        selectedItems.add(model)
    }

    private fun markItemDeselected(model: WorkflowSearchRecyclerViewModel) {
        model.isSelected = false
        selectedItems.remove(model)
    }

    fun deselectAllItems() {
        selectedItems.forEach { it.isSelected = false }
        selectedItems.clear()
        // Flags are cleared on all selected items and on rows now shown; the shown list itself is
        // not rebuilt here.
        recyclerViewItems.forEach { it.isSelected = false }
    }

    fun resetFilter() {
        recyclerViewItems.clear()

        val selectedIds = selectedItems.map { it.uniqueIdentifier }
        recyclerViewItems.addAll(selectedItems)
        // Unlike showItems, this draws from allItems, the lists captured when allItems was first
        // filled, not the latest users and groups.
        val filteredUsers = allItems
            .asSequence()
            .filter { !selectedIds.contains(it.uniqueIdentifier) }
            .sortedBy(sortFunction)
            .toList()
        recyclerViewItems.addAll(filteredUsers)
    }

    fun filterBy(searchTerm: String) {
        recyclerViewItems.clear()

        val selectedIds = selectedItems.map { it.uniqueIdentifier }
        // Matches are case-insensitive substrings, so "ann" matches "Anna" and "Johann", and an
        // empty term matches every label.
        val filterFunction: (WorkflowSearchRecyclerViewModel) -> Boolean =
            { it.label.contains(searchTerm, ignoreCase = true) }

        // Selected items that don't match are hidden here but stay in selectedItems.
        val filteredSelectedUsers = selectedItems
            .asSequence()
            .filter(filterFunction)
            .sortedBy(sortFunction)
            .toList()
        recyclerViewItems.addAll(filteredSelectedUsers)

        val filteredUsers = allItems
            .asSequence()
            .filter { !selectedIds.contains(it.uniqueIdentifier) }
            .filter(filterFunction)
            .sortedBy(sortFunction)
            .toList()

        recyclerViewItems.addAll(filteredUsers)
    }
}
