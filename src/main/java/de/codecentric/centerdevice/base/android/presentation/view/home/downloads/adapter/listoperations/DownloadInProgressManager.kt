/*
 * Keeps the downloads that are currently running and renders them as one localized header row
 * followed by the downloads in ascending progress order. Each update replaces the whole stored
 * list, and an empty list yields no rows, so the header never appears by itself.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations

import android.content.Context

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

class DownloadInProgressManager(private val context: Context) {

    private val inProgress = mutableListOf<DocumentDownloadModel>()

    fun updateDownloadsInProgressWith(newInProgressDownloads: List<DocumentDownloadModel>) {
        inProgress.clear()
        if (newInProgressDownloads.isNotEmpty()) {
            inProgress.addAll(newInProgressDownloads)
        }
    }

    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel> {
        if (inProgress.isEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<BaseRecyclerViewModel>()
        val headerText =
            context.getString(R.string.currently_downloading_list_header_item_text)
        items.add(HeaderSectionViewModel(headerText))

        if (inProgress.size > 1) {
            // The stored list itself is sorted, so its order stays changed after this call; a
            // single element has nothing to reorder.
            inProgress.sortBy { it.progress }
        }

        // The download models are added directly as rows after the header.
        items.addAll(inProgress)

        return items
    }

    fun reset() {
        inProgress.clear()
    }
}
