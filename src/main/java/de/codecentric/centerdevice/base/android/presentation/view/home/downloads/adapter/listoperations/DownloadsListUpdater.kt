/*
 * Merges two managers into one flat list: each update goes to its manager, then the list is
 * rebuilt with the in-progress items before the completed ones.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * Builds the downloads list: the downloads in progress above the completed ones.
 */
class DownloadsListUpdater(
    private val inProgressManager: DownloadInProgressManager,
    private val completedManager: CompletedDownloadsManager
) {

    private val items: MutableList<BaseRecyclerViewModel> = mutableListOf()

    /**
     * Returns the backing list itself, so a caller holding it sees later rebuilds and resets.
     */
    fun getItems(): List<BaseRecyclerViewModel> = items

    fun updateDownloadsInProgressWith(downloads: List<DocumentDownloadModel>) {
        // Both managers are read on every rebuild, so updating one group never drops the other.
        inProgressManager.updateDownloadsInProgressWith(downloads)
        reloadItems()
    }

    fun updateCompletedDownloadsWith(downloads: List<DocumentModel>) {
        completedManager.updateCompletedDownloadsWith(downloads)
        reloadItems()
    }

    fun reset() {
        inProgressManager.reset()
        completedManager.reset()
        // Empties the list without rebuilding; it fills again on the next update.
        items.clear()
    }

    private fun reloadItems() {
        items.clear()
        items.addAll(inProgressManager.getItemsForRecyclerView())
        items.addAll(completedManager.getItemsForRecyclerView())
    }
}
