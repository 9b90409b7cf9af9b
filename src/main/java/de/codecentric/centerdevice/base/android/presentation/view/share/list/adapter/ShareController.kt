/*
 * Covers the sharing state of the list: the selection it opens with, marking and unmarking each
 * item, and two pending sets, one to share and one to unshare. Each set is returned and cleared
 * through its own method.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * Keeps the users and groups picked for sharing or unsharing until they are sent.
 */
interface ShareController {
    fun selectedItemsAtBeginning(selectedItems: List<UsersOrGroupsRecyclerViewModel>)

    fun areThereAnyPendingShareRequests(): Boolean

    fun getAllPendingShareRequests(): Set<UsersOrGroupsRecyclerViewModel>

    fun getAllPendingUnShareRequests(): Set<UsersOrGroupsRecyclerViewModel>

    fun clearPendingShareRequests()

    fun clearPendingUnShareRequests()

    fun markSharedItemsSelected(item: UsersOrGroupsRecyclerViewModel)

    fun markSharedItemsDeselected(item: UsersOrGroupsRecyclerViewModel)

    fun deselectAllItems()
}
