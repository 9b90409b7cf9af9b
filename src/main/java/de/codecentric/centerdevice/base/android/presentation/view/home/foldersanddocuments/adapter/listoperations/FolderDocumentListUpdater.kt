/*
 * Builds the single list an adapter shows: folders sorted by name first, then documents with
 * section headers. Most changes are forwarded to a manager and then rebuild items through
 * reloadItemsList. setDocumentSelected and updateDocumentsDownloadedStatus change models without a
 * rebuild. sortItemsBy swaps the header grouping and criteria and then resets everything, so the
 * data has to be supplied again.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

class FolderDocumentListUpdater {

    /**
     * Replaced in sortItemsBy by a factory built from the new criteria; the default one is built
     * without criteria.
     */
    private var documentsSection = DocumentsSectionHeaderItemFactory()
    private val foldersManager: FolderListManager by lazy { FolderListManager() }
    private val documentsManager = DocumentListManager(documentsSection.create())
    private val items = mutableListOf<BaseRecyclerViewModel>()

    /**
     * Returns a copy, so callers cannot change items.
     */
    fun getItems(): List<BaseRecyclerViewModel> = items.toMutableList()

    val selectedDocuments: List<DocumentModel>
        get() = documentsManager.selectedDocuments

    val documents: List<DocumentModel>
        get() = documentsManager.documents

    fun reset(){
        items.clear()
        foldersManager.removeAllFolders()
        documentsManager.removeAllDocuments()
    }

    /**
     * The header grouping and criteria are set before reset, and reset empties every list, so
     * items stays empty until the next update call.
     */
    fun sortItemsBy(sortCriteria: SortCriteria) {
        documentsSection = DocumentsSectionHeaderItemFactory(sortCriteria)
        documentsManager.sectionManager = documentsSection.create()
        documentsManager.setCriteria(sortCriteria)
        reset()
    }

    /**
     * Other view models are ignored. There is no rebuild, but items holds the same objects, so the
     * changed flag is already visible there.
     */
    fun setDocumentSelected(viewModel: BaseRecyclerViewModel){
        if (viewModel is DocumentModel) {
            documentsManager.updateDocumentSelectionStatus(viewModel)
        }
    }

    fun deselectDocuments(){
        documentsManager.deselectAllDocuments()
        reloadItemsList()
    }

    fun addFolder(folderViewModel: FolderModel) {
        foldersManager.addNewFolder(folderViewModel)
        reloadItemsList()
    }

    /**
     * Uses equals and returns -1 when the model is not in the current items.
     */
    fun getItemPositionFor(viewModel: BaseRecyclerViewModel): Int{
        return items.indexOf(viewModel)
    }

    /**
     * An empty list returns early and skips a full rebuild.
     */
    fun deleteDocumentsInList(deleteDocumentIds: List<String>) {
        if (deleteDocumentIds.isEmpty()) return

        documentsManager.remove(deleteDocumentIds)
        reloadItemsList()
    }

    fun updateDocumentsDownloadedStatus(documentIds: List<String>){
        if(documentIds.isEmpty()) return
        documentsManager.updateDocumentDownloadedStatus(documentIds)
    }

    fun updateDocumentsWith(documents: List<DocumentModel>) {
        documentsManager.updateDocumentsWith(documents)
        reloadItemsList()
    }

    fun updateFoldersWith(folders: List<FolderModel>) {
        foldersManager.updateFoldersWith(folders)
        reloadItemsList()
    }

    fun updateDocument(document: DocumentModel){
        documentsManager.updateDocument(document)
        reloadItemsList()
    }

    /**
     * Each rebuild sorts both lists again and works out the headers from scratch.
     */
    private fun reloadItemsList(){
        items.clear()
        items.addAll(foldersManager.getItemsForRecyclerView())
        items.addAll(documentsManager.getItemsForRecyclerView())
    }

}
