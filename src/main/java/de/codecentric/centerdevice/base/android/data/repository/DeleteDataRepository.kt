/*
 * One class serves the collection, document and folder deletion repositories. Each method creates
 * a data store from the matching factory on every call and returns that store's Observable. Only
 * deleteDocumentsList transforms its result, mapping the store's delete response into a domain
 * object through DocumentDomainMapper. Every other method passes the store's emissions through
 * unchanged, so errors and emitted values come straight from the store. The methods ending in
 * Locally and their counterparts differ only in which store method they call.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.DeleteDocumentDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection.DeleteCollectionDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder.DeleteFolderDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.DocumentDomainMapper
import de.codecentric.centerdevice.base.android.domain.model.DeleteResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import de.codecentric.centerdevice.base.android.domain.repository.DeleteCollectionRepository
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository
import de.codecentric.centerdevice.base.android.domain.repository.DeleteFolderRepository
import io.reactivex.Observable
import javax.inject.Inject

class DeleteDataRepository @Inject constructor(
    private val collectionDSFactory: DeleteCollectionDataStoreFactory,
    private val deleteDocumentDSFactory: DeleteDocumentDataStoreFactory,
    private val deleteFolderDSFactory: DeleteFolderDataStoreFactory,
    private val mapper: DocumentDomainMapper
) : DeleteCollectionRepository, DeleteDocumentRepository, DeleteFolderRepository {


    /**
     * Passes through the Int count emitted by the document store.
     */
    override fun deleteAllLocalDocuments(): Observable<Int> {
        return deleteDocumentDSFactory.create()
            .deleteAllLocalDocuments()
    }

    /**
     * Emits the id list the store returns, not necessarily the input list.
     */
    override fun deleteDocumentsListLocally(documentIds: List<String>): Observable<List<String>> {
        return deleteDocumentDSFactory.create()
            .deleteDocumentListLocally(documentIds)
    }

    override fun deleteDocumentLocally(documentId: String): Observable<String> {
        return deleteDocumentDSFactory.create()
            .deleteDocumentLocally(documentId)
    }

    override fun deleteDocument(documentId: String): Observable<String> {
        return deleteDocumentDSFactory.create()
            .deleteDocument(documentId)
    }

    /**
     * Maps each emitted delete response one by one; a mapper exception ends the stream with an
     * error.
     */
    override fun deleteDocumentsList(documentIds: List<String>): Observable<DeleteResponseDomain> {
        return deleteDocumentDSFactory.create()
            .deleteDocumentList(documentIds)
            .map { deleteResponseData ->
                mapper.transformDeleteResponse(
                    deleteResponseData
                )
            }
    }

    /**
     * Returns the store's CollectionDeletionStatus, whereas deleteCollection below emits a String
     * from a different store method.
     */
    override fun eraseCollection(collectionId: String): Observable<CollectionDeletionStatus> {
        return collectionDSFactory.create()
            .eraseCollection(collectionId)
    }

    override fun deleteCollection(collectionId: String): Observable<String> {
        return collectionDSFactory.create()
            .deleteCollection(collectionId)
    }

    /**
     * Mirrors eraseCollection for folders, emitting the store's FolderDeletionStatus unmapped.
     */
    override fun eraseFolder(folderId: String): Observable<FolderDeletionStatus> {
        return deleteFolderDSFactory.create()
            .eraseFolder(folderId)
    }

    /**
     * Mirrors deleteCollection for folders, emitting the store's String result unmapped.
     */
    override fun deleteFolder(folderId: String): Observable<String> {
        return deleteFolderDSFactory.create()
            .deleteFolder(folderId)
    }
}
