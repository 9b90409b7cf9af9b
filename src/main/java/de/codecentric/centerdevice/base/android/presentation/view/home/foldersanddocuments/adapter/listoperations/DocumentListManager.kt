/*
 * Keeps the document part of the list. A map keyed by documentId removes duplicates from incoming
 * documents, the documents list mirrors that map, and a separate list tracks selection.
 * getItemsForRecyclerView sorts by the current criteria and then inserts headers from
 * sectionManager, so the sort order and the kind of header must be changed together by the caller.
 * setCriteria does not re-sort on its own; the new order appears only on the next
 * getItemsForRecyclerView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager

/**
 * sectionManager is a var so the grouping can be swapped when the sort changes; the in-projection
 * accepts a manager for DocumentModel or any supertype.
 */
class DocumentListManager(var sectionManager: SectionHeaderItemManager<in DocumentModel>){

    /**
     * Public and mutable; updateDocumentsWith rebuilds it from docMap, and sort reorders it in
     * place.
     */
    val documents = mutableListOf<DocumentModel>()
    private val docMap = mutableMapOf<String, DocumentModel>()
    private var criteria: SortCriteria = SortCriteria.VERSION_DATE_DESC
    /**
     * contains and remove use equals, so selection depends on DocumentModel's equality.
     */
    private val selected = mutableListOf<DocumentModel>()
    val selectedDocuments: List<DocumentModel>
        get() = selected

    fun removeAllDocuments(){
        documents.clear()
        selected.clear()
        docMap.clear()
        sectionManager.removeAllSections()
    }

    fun deselectAllDocuments(){
        selected.clear()
        documents.forEach { it.isSelected = false }
    }

    /**
     * Removing an id before putting it back moves it to the end of the map's insertion order, and
     * a later duplicate in the same list wins. documents is then rebuilt from the whole map, so
     * documents from earlier calls stay.
     */
    fun updateDocumentsWith(documentList: List<DocumentModel>){
        documentList.forEach { doc ->
            if(docMap.containsKey(doc.documentId)) docMap.remove(doc.documentId)
            docMap[doc.documentId] = doc
        }
        documents.clear()
        documents.addAll(docMap.map { it.value })
    }

    fun setCriteria(criteria: SortCriteria) {
        this.criteria = criteria
    }

    /**
     * Lists of zero or one item are skipped. sortWith is stable, so equal keys keep map order.
     * compareBy places null keys first and compareByDescending places them last. File names are
     * lower-cased and trimmed, so letter case and surrounding spaces do not affect the order. Any
     * other criteria leaves the order as it is.
     */
    private fun sort(){
        when(criteria){

            SortCriteria.DOCUMENT_DATE_ASC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareBy { it.documentDate })
                }
            }

            SortCriteria.DOCUMENT_DATE_DESC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareByDescending { it.documentDate })
                }
            }

            SortCriteria.VERSION_DATE_ASC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareBy { it.versionDate })
                }
            }

            SortCriteria.VERSION_DATE_DESC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareByDescending { it.versionDate })
                }
            }

            SortCriteria.FILENAME_ASC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareBy { it.fileName?.lowercase()?.trim() })
                }
            }

            SortCriteria.FILENAME_DESC -> {
                if (documents.size > 1) {
                    documents.sortWith(compareByDescending { it.fileName?.lowercase()?.trim() })
                }
            }

            else -> {}
        }
    }

    private fun isDocumentMarkedAsSelected(model: DocumentModel): Boolean{
        return selected.contains(model)
    }

    /**
     * Finds the document equal to the view model and flips both its flag and its entry in
     * selected, which keeps the two in step; nothing happens when no document matches.
     */
    fun updateDocumentSelectionStatus(viewModel: BaseRecyclerViewModel){
        documents.firstOrNull { it == viewModel }?.let {
            if (isDocumentMarkedAsSelected(it)) {
                it.isSelected = false
                selected.remove(it)
            } else {
                it.isSelected = true
                selected.add(it)
            }
        }
    }

    /**
     * filter builds a copy first, so documents is not changed while it is being iterated.
     */
    fun remove(documentIds: List<String>){
        documentIds.forEach { docMap.remove(it) }
        documents.filter { it.documentId in documentIds }.forEach { documents.remove(it) }
        selected.removeAll { it.documentId in documentIds }
    }

    /**
     * Clears header state so each call starts with no headers. For example, sorted keys A, A, B
     * give header A, doc, doc, header B, doc. If a key shows up again after a different one, it
     * gets no second header.
     */
    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel> {
        val items = mutableListOf<BaseRecyclerViewModel>()
        sectionManager.removeAllSections()
        sort()

        documents.forEach {
            if (!sectionManager.isThereExistingSectionFor(it))
                items.add(sectionManager.createSectionViewModelFor(it))
            items.add(it)
        }
        return items
    }

    /**
     * Sets downloadedOriginal to false on each document whose id is listed; ids that are not
     * present are ignored.
     */
    fun updateDocumentDownloadedStatus(documentIds: List<String>) {
        val ids = documentIds
        documents.filter { it.documentId in ids }.forEach { it.downloadedOriginal = false }
    }

    /**
     * A known id is replaced at the same index, so its position holds until the next sort; an
     * unknown id is appended.
     */
    fun updateDocument(document: DocumentModel) {
        docMap[document.documentId] = document
        val index = documents.indexOf(documents.firstOrNull { it.documentId == document.documentId })
        if(index != -1) {
            documents.removeAt(index)
            documents.add(index, document)
        } else {
            documents.add(document)
        }
    }
}
