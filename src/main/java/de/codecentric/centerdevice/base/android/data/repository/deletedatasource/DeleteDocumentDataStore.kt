package de.codecentric.centerdevice.base.android.data.repository.deletedatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.DeleteResponseData
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about deleting documents is retrieved.
 */
interface DeleteDocumentDataStore {

    fun deleteAllLocalDocuments(): Observable<Int>

    fun deleteDocumentListLocally(documentIdList: List<String>): Observable<List<String>>

    fun deleteDocumentLocally(documentId: String): Observable<String>

    fun deleteDocument(documentId: String): Observable<String>

    fun deleteDocumentList(documentIdList: List<String>): Observable<DeleteResponseData>
}
