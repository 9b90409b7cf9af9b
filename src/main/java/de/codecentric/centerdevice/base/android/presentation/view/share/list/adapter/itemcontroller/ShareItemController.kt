package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ShareController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 *
 * Logic for selecting and deselecting items in the items list.
 *
 */
class ShareItemController: ShareController {

    /**
     * Both keys are set here and never removed, so the ?. lookups below always find a set.
     */
    private val pendingShareRequests = mutableMapOf(
        ShareRequestType.SHARE to mutableSetOf<UsersOrGroupsRecyclerViewModel>(),
        ShareRequestType.UN_SHARE to mutableSetOf<UsersOrGroupsRecyclerViewModel>()
    )

    /**
     * Keyed by uniqueIdentifier, so a later item with the same identifier replaces the earlier
     * one.
     */
    private val selectedItemsAtBeginning = mutableMapOf<String, UsersOrGroupsRecyclerViewModel>()

    override fun selectedItemsAtBeginning(selectedItems: List<UsersOrGroupsRecyclerViewModel>) {
        selectedItemsAtBeginning.putAll(
            selectedItems.map {
                it.uniqueIdentifier to it
            }
        )
    }

    /**
     * True if either set holds an item. The map itself is never empty.
     */
    override fun areThereAnyPendingShareRequests(): Boolean =
        pendingShareRequests.isNotEmpty() &&
                pendingShareRequests.any { entry ->
                    entry.value.isNotEmpty()
                }

    override fun getAllPendingShareRequests(): Set<UsersOrGroupsRecyclerViewModel> =
        pendingShareRequests[ShareRequestType.SHARE]?.toSet() ?: emptySet()

    override fun getAllPendingUnShareRequests(): Set<UsersOrGroupsRecyclerViewModel> =
        pendingShareRequests[ShareRequestType.UN_SHARE]?.toSet() ?: emptySet()

    override fun clearPendingShareRequests() {
        // items pending to share now count as selected from the beginning
        pendingShareRequests[ShareRequestType.SHARE]?.forEach { selectedItemsAtBeginning[it.uniqueIdentifier] = it}

        // clear pending share
        pendingShareRequests[ShareRequestType.SHARE]?.clear()
    }

    override fun markSharedItemsSelected(item: UsersOrGroupsRecyclerViewModel) {

        // item wasn't selected at the beginning, so we add it to pending to share
        if (!selectedItemsAtBeginning.containsKey(item.uniqueIdentifier)) {
            // Set membership uses the model's equality, while the check above uses only
            // uniqueIdentifier.
            pendingShareRequests[ShareRequestType.SHARE]?.add(item)
        }

        // remove from pending unshare if exists there
        pendingShareRequests[ShareRequestType.UN_SHARE]?.remove(item)
    }

    override fun markSharedItemsDeselected(item: UsersOrGroupsRecyclerViewModel) {

        // if item was selected before, then we need to add it to pending un share
        if (selectedItemsAtBeginning.containsKey(item.uniqueIdentifier)) {
            pendingShareRequests[ShareRequestType.UN_SHARE]?.add(item)
        }

        // if we deselect the item selected recently then just remove it
        pendingShareRequests[ShareRequestType.SHARE]?.remove(item)
    }

    override fun deselectAllItems() {
        pendingShareRequests[ShareRequestType.SHARE]?.clear()
        // Every item selected at the beginning is queued for unshare, even if it was already
        // deselected.
        pendingShareRequests[ShareRequestType.UN_SHARE]?.addAll(selectedItemsAtBeginning.map { entry ->  entry.value })
    }

    override fun clearPendingUnShareRequests() {
        // After the unshares, those items no longer count as selected at the beginning, so
        // selecting one again queues a share.
        pendingShareRequests[ShareRequestType.UN_SHARE]?.forEach { selectedItemsAtBeginning.remove(it.uniqueIdentifier) }
        pendingShareRequests[ShareRequestType.UN_SHARE]?.clear()
    }
}
