/*
 * Document screens update, remove and sort rows through this interface, with items identified
 * either by DocumentModel or by document id. The RecyclerView itself receives the object returned
 * by getListAdapter.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * A document list adapter that the document screens update and sort.
 */
interface RecyclerAdapter {

    /**
     * Returned with a wildcard holder type, so callers can set it on a RecyclerView without
     * knowing the concrete holder class.
     */
    fun getListAdapter(): RecyclerView.Adapter<*>

    fun getItemsList(): List<BaseRecyclerViewModel>

    fun getDocumentsList(): List<DocumentModel>

    fun updateDocument(documentViewModel: DocumentModel)

    fun updateDocuments(documentViewModels: List<DocumentModel>)

    fun deleteDocument(documentId: String)

    fun deleteDocumentList(deleted: List<String>)

    fun setDocumentsNotAvailableOffline(deletedLocallyIds: List<String>)

    fun sortItemsBy(sortCriteria: SortCriteria)

    fun reset()
}
