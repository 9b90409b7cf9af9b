/*
 * Contract the share list adapter uses to read its rows and toggle their selection. Filtering is
 * optional, since filterBy and resetFilter default to doing nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

interface ItemController {
    /**
     * Implementations without search support can leave this and resetFilter as no-ops.
     */
    fun filterBy(searchTerm: String) {}
    fun resetFilter() {}
    fun initSelectionState(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>)
    fun get(position: Int): UsersOrGroupsRecyclerViewModel
    fun size(): Int
    fun addAll(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>)
    fun executeSelection(viewModel: UsersOrGroupsRecyclerViewModel)
    fun deselectAllItems()
}
