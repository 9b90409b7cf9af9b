/*
 * Declares document deletion for one id, for a list of ids, or for all local documents, each as an
 * Observable. The list form of the non-local deletion answers with a DeleteResponseDomain rather
 * than plain strings.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.DeleteResponseDomain
import io.reactivex.Observable

/**
 * Interface that represents a Repository for DeleteDocument related data.
 */
interface DeleteDocumentRepository {

    fun deleteAllLocalDocuments(): Observable<Int>

    fun deleteDocumentsListLocally(documentIds: List<String>): Observable<List<String>>

    fun deleteDocumentLocally(documentId: String): Observable<String>

    fun deleteDocument(documentId: String): Observable<String>

    fun deleteDocumentsList(documentIds: List<String>): Observable<DeleteResponseDomain>
}
