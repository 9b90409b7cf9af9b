package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import android.content.Context

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel

/**
 * Builds the uploads list from the uploads, grouped as [UploadModelsManager] does it.
 */
class UploadsListUpdater(context: Context) {

    private val manager = UploadModelsManager(context, UploadsSectionHeaderItemFactory().create())

    private val items: MutableList<BaseRecyclerViewModel> = mutableListOf()

    /**
     * A copy, so a later change does not alter a list handed to the differ.
     */
    fun getItems(): List<BaseRecyclerViewModel> = items.toList()

    fun getUploads(): List<DocumentUploadsModel> = manager.uploads

    fun updateUploadsWith(uploads: List<DocumentUploadsModel>) {
        manager.updateUploadsWith(uploads)
        reloadItems()
    }

    fun deleteUpload(uploadId: String) {
        manager.remove(uploadId)
        reloadItems()
    }

    fun reset() {
        manager.removeAllUploads()
        items.clear()
    }

    private fun reloadItems() {
        items.clear()
        items.addAll(manager.getItemsForRecyclerView())
    }
}
