/*
 * RecyclerView adapter for the folders-and-documents screen that keeps its rows in an
 * AsyncListDiffer. Each change is first applied to a FolderDocumentListUpdater, which holds the
 * documents, folders and selection, and then the updater's full item list is submitted to the
 * differ. The differ compares it with the current list using FolderAndDocumentDiffUtil and
 * dispatches the resulting updates to this adapter. Row view types and holders come from the type
 * factory, which also holds the multi-select mode, so mode changes need a full refresh rather than
 * a new list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerAdapter
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations.FolderAndDocumentDiffUtil
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations.FolderDocumentListUpdater

class FolderAndDocumentAdapter(callback: RecyclerViewActionsCallback<in BaseRecyclerViewModel>) :
    RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>(), RecyclerAdapter {

    private val typeFactory = BaseRecyclerViewTypeFactoryImpl(callback)
    /**
     * All reads go through differ.currentList, because a submitted list only becomes current once
     * its diff has been applied.
     */
    private val differ =
        AsyncListDiffer<BaseRecyclerViewModel>(this, FolderAndDocumentDiffUtil())
    private val updater = FolderDocumentListUpdater()

    /**
     * getItemViewType reads this flag, but switchView does not notify, so rows take the new layout
     * only when their view types are next requested.
     */
    var isGridView: Boolean = false
        private set

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // The view type is passed to inflate as a layout resource, so the factory's type values
        // must be layout ids.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The cast assumes the holder the factory returns for this view type accepts any
        // BaseRecyclerViewModel.
        @Suppress("UNCHECKED_CAST")
        return typeFactory.getHolder(viewType, view) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(
        viewHolder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>,
        position: Int
    ) {
        viewHolder.bind(differ.currentList[position])
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type(typeFactory, isGridView)
    }

    override fun getItemCount() = differ.currentList.size

    override fun getItemsList(): List<BaseRecyclerViewModel> = differ.currentList

    fun getSelectedDocumentsList() = updater.selectedDocuments

    val selectedDocumentsList: List<DocumentModel>
        @JvmName("selectedDocumentsListValue") get() = getSelectedDocumentsList()

    override fun getDocumentsList() = updater.documents

    val documentsList: List<DocumentModel>
        @JvmName("documentsListValue") get() = getDocumentsList()

    /**
     * The mode lives in the factory, not in the items, so a diff would find no change and every
     * row is rebound instead.
     */
    fun enableMultiSelectMode() {
        typeFactory.enableMultiSelectMode()
        notifyDataSetChanged()
    }

    fun disableMultiSelectMode() {
        // The selection is cleared before leaving the mode, so no rows stay marked as selected.
        updater.deselectDocuments()
        typeFactory.disableMultiSelectMode()
        notifyDataSetChanged()
    }

    fun deselectAllMultiSelect() {
        updater.deselectDocuments()
        notifyDataSetChanged()
    }

    fun selectDocument(baseRecyclerViewModel: DocumentModel) {
        updater.setDocumentSelected(baseRecyclerViewModel)
        // The callback runs once the new list is current, so itemCount matches it; a negative or
        // out-of-range position from the updater is skipped instead of notifying a row that does
        // not exist.
        differ.submitList(updater.getItems()) {
            val position = updater.getItemPositionFor(baseRecyclerViewModel)
            if (position in 0 until itemCount) notifyItemChanged(position)
        }
    }

    override fun deleteDocument(documentId: String) {
        updater.deleteDocumentsInList(listOf(documentId))
        differ.submitList(updater.getItems())
    }

    override fun deleteDocumentList(deleted: List<String>) {
        updater.deleteDocumentsInList(deleted)
        differ.submitList(updater.getItems())
    }

    override fun updateDocument(documentViewModel: DocumentModel) {
        updater.updateDocument(documentViewModel)
        differ.submitList(updater.getItems())
    }

    override fun setDocumentsNotAvailableOffline(deletedLocallyIds: List<String>) {
        updater.updateDocumentsDownloadedStatus(deletedLocallyIds)
        // Submitting null first removes every row, so the next list is inserted whole and every
        // row is bound again, including those whose downloaded status changed.
        differ.submitList(null)
        differ.submitList(updater.getItems())
    }

    override fun updateDocuments(documentViewModels: List<DocumentModel>) {
        updater.updateDocumentsWith(documentViewModels)
        differ.submitList(updater.getItems())
    }

    override fun reset() {
        updater.reset()
        differ.submitList(updater.getItems())
    }

    /**
     * Ids follow the position, not the item, so a row moved by sorting gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun switchView(isGridView: Boolean) {
        this.isGridView = isGridView
    }

    override fun sortItemsBy(sortCriteria: SortCriteria) {
        updater.sortItemsBy(sortCriteria)
        differ.submitList(updater.getItems())
    }

    fun updateFolders(folderViewModels: List<FolderModel>) {
        updater.updateFoldersWith(folderViewModels)
        differ.submitList(updater.getItems())
    }

    fun addFolder(folderViewModel: FolderModel) {
        updater.addFolder(folderViewModel)
        differ.submitList(updater.getItems())
    }

    /**
     * The adapter returns itself for the RecyclerAdapter interface.
     */
    override fun getListAdapter() = this
}
