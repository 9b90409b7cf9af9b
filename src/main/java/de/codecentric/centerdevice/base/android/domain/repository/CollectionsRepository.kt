/*
 * Declares the collection operations that the domain layer asks of its data layer. Each result
 * comes back as an RxJava Single or Observable that the caller subscribes to: a Single gives
 * exactly one value or an error, while an Observable may emit several values before it completes.
 * Sharing and unsharing report their outcome as a status object whose subclass type carries the
 * result, so callers branch on the type rather than on a field.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Collections related data.
 */
interface CollectionsRepository {

    fun addToCollection(collectionId: String, documentIds: List<String>): Single<List<String>>

    fun removeFromCollection(collectionId: String, documentIds: List<String>): Single<List<String>>

    fun getCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDomain>>

    fun getCollection(collectionId: String): Observable<CollectionDetailsDomain>

    fun getCollectionsByIds(collectionIds: List<String>): Observable<List<CollectionDetailsDomain>>

    /**
     * fromCenterDeviceApi lets the caller choose the source for this call, and offset and rows
     * page through the documents ordered by sortCriteria.
     */
    fun getCollectionDocuments(fromCenterDeviceApi: Boolean, collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>>

    fun getCollectionDocumentsCount(collectionId: String): Observable<Long>

    /**
     * The request is nullable, so an implementation has to accept a search with no request object
     * at all. The parameter reuses the folder search request type rather than a
     * collection-specific one.
     */
    fun searchCollection(domain: SearchFolderRequestDomain?): Observable<List<CollectionDomain>>

    fun createCollection(collectionName: String): Observable<String>

    fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>>

    fun shareCollection(shareRequestDomain: ShareCollectionRequestDomain): Observable<CollectionShareStatus>

    fun unShareCollection(unShareRequestDomain: UnShareCollectionRequestDomain): Observable<CollectionUnShareStatus>
}
