/*
 * Keeps the search result documents sorted by a chosen criterion and mirrors them into the item
 * list a recycler view shows. Calls that add, replace, delete or flag documents change `documents`
 * first, rebuild or patch `items` to match, and then report the changed positions through
 * `UpdateListCallback`. `items` is filled only from `documents`, so after each rebuild both lists
 * hold the same objects at the same positions. A new sort criterion only takes effect at the next
 * rebuild, which happens in `updateDocuments` or a deletion.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.results.adapter

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.UpdateListCallback

class SearchResultManager(private val callback: UpdateListCallback) {

    /**
     * Rows handed to the adapter; after each rebuild they are the same object references as in
     * `documents`.
     */
    val items: MutableList<BaseRecyclerViewModel> = mutableListOf()
    val selectedDocuments: MutableList<DocumentModel> = mutableListOf()
    val documents: MutableList<DocumentModel> = mutableListOf()
    /**
     * Defaults to newest version first; for example, A (2020) and B (2022) are shown as B, A.
     */
    private var criteria: SortCriteria = SortCriteria.VERSION_DATE_DESC

    fun updateDocuments(newDocuments: List<DocumentModel>) {
        // Only checks against documents already held, using `equals`, so a page that repeats
        // earlier results adds nothing twice.
        this.documents.addAll(newDocuments.filter { !this.documents.contains(it) })
        items.clear()
        sort()
        items.addAll(this.documents)
        // Reports the whole list as changed, because sorting can move any existing row.
        callback.updateItemRange(0, items.size)
    }

    fun updateDocument(document: DocumentModel) {
        // The document must sit in both lists; if it is missing from either, the call does nothing
        // and no callback fires.
        val (_, index) = items.getItemAndPositionFor(document.documentId)

        val indexExisting = getPositionOfDocumentFor(document.documentId)
        if (indexExisting >= 0 && index >= 0) {
            this.documents.removeAt(indexExisting)
            // Put back at the same index without re-sorting, so a changed sort key does not move
            // the row until the next rebuild.
            this.documents.add(indexExisting, document)

            items.removeAt(index)
            items.add(index, document)
            callback.updateItem(index)
        }

    }

    /**
     * Stores the criterion without sorting or notifying.
     */
    fun setCriteria(criteria: SortCriteria) {
        this.criteria = criteria
    }

    private fun sort() {
        with(criteria) {
            when (this) {
                SortCriteria.VERSION_DATE_ASC -> {
                    // Lists of zero or one document are left as they are, since there is nothing
                    // to order.
                    if (documents.size > 1) documents.sortBy { it.versionDate }
                }
                SortCriteria.VERSION_DATE_DESC -> {
                    if (documents.size > 1) documents.sortByDescending { it.versionDate }
                }
                SortCriteria.FILENAME_ASC -> {
                    // Lowercased and trimmed so that " b.pdf" and "A.pdf" sort as "a.pdf" <
                    // "b.pdf"; a null file name compares lowest, so it comes first here and last
                    // in the descending case.
                    if (documents.size > 1) documents.sortBy { it.fileName?.lowercase()?.trim() }
                }
                SortCriteria.FILENAME_DESC -> {
                    if (documents.size > 1) documents.sortByDescending { it.fileName?.lowercase()?.trim() }
                }
                SortCriteria.DOCUMENT_DATE_ASC -> {
                    if (documents.size > 1) documents.sortBy { it.documentDate }
                }
                SortCriteria.DOCUMENT_DATE_DESC -> {
                    if (documents.size > 1) documents.sortByDescending { it.documentDate }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Empties all three lists but sends no callback.
     */
    fun reset() {
        items.clear()
        selectedDocuments.clear()
        documents.clear()
    }

    fun deleteDocumentWith(documentId: String) {
        // Looks the document up by ID in `items`; an unknown ID leaves everything unchanged.
        val (document, index) = items.getItemAndPositionFor(documentId)

        if (index >= 0 && document != null) {
            deleteOneDocument(index, document)
        }
    }

    /**
     * Each ID is deleted separately, so every deletion rebuilds the list and fires its own
     * callbacks.
     */
    fun deleteDocumentsWith(deleteDocumentIds: List<String>) {
        if (deleteDocumentIds.isEmpty()) return

        deleteDocumentIds.forEach { documentId ->
            deleteDocumentWith(documentId)
        }
    }

    fun updateDocumentsDownloadedStatus(documentIds: List<String>) {
        if (documentIds.isEmpty()) return

        documents.filter {
            documentIds.contains(it.documentId)
        }.forEach {
            // Changes the shared objects in place, so the same objects in `items` show the new
            // flag when the full-range update rebinds them.
            it.downloadedOriginal = false
        }

        callback.updateItemRange(0, items.size)
    }

    private fun deleteOneDocument(index: Int, document: DocumentModel) {
        // Removes the first document equal to the one found in `items`.
        documents.remove(document)
        reloadItemsList()

        // Removal is reported at the document's old position in `items`, followed by a refresh of
        // all remaining rows.
        callback.removeItem(index)
        callback.updateItemRange(0, items.size)
    }

    private fun reloadItemsList(){
        items.clear()
        sort()
        items.addAll(documents)
    }

    /**
     * Skips entries that are not `DocumentModel`; returns (null, -1) when no document has the ID.
     */
    private fun MutableList<BaseRecyclerViewModel>.getItemAndPositionFor(documentId: String):
            Pair<DocumentModel?, Int> {

        for (index in indices) {
            when (val documentArrangementItem = this[index]) {
                is DocumentModel -> {
                    if (documentArrangementItem.documentId == documentId) {
                        return Pair(documentArrangementItem, index)
                    }
                }
            }
        }
        return Pair(null, -1)
    }

    /**
     * Returns the position in `documents`, not in `items`, or -1 if no document has the ID.
     */
    private fun getPositionOfDocumentFor(documentId: String): Int {
        for ((index) in documents.withIndex()) {
            when (val documentArrangementItem = documents[index]) {
                is DocumentModel -> {
                    if (documentArrangementItem.documentId == documentId) {
                        return index
                    }
                }
            }
        }
        return -1
    }
}
