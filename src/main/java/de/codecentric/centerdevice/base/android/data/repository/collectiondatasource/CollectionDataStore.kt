/*
 * Lets callers work with collections without knowing where the data comes from. Lookups and
 * searches emit CollectionDataEntity lists as RxJava Observables, document membership changes and
 * paged reads are addressed by collection id, and the sharing calls take domain requests and emit
 * domain statuses. Calls that return a Single emit one result or an error, while Observable ones
 * may emit more than once.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about collections is retrieved.
 */
interface CollectionDataStore {

    fun searchCollection(text: String): Observable<List<CollectionDataEntity>>

    fun addDocumentsToCollection(collectionId: String, documentIds: List<String>): Single<List<String>>

    /**
     * Adding and removing documents take the same inputs, a collection id and a list of document
     * ids, and both answer once with a list of strings.
     */
    fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>): Single<List<String>>

    fun getAllCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDataEntity>>

    fun getCollectionsById(collectionIds: List<String>): Observable<List<CollectionDataEntity>>

    fun getCollection(collectionId: String): Observable<CollectionDataEntity>

    /**
     * offset and rows pick a page of the collection's documents, ordered by sortCriteria;
     * getCollectionDocumentsCount gives the count to page against.
     */
    fun getCollectionDocumentsRange(forceRefresh: Boolean, collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getCollectionDocumentsCount(collectionId: String): Observable<Long>

    fun createCollection(collectionName: String, isPublic: Boolean): Observable<String>

    /**
     * Emits a pair of strings rather than a single id, so an implementation reports two values for
     * a rename in one emission.
     */
    fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>>

    fun shareCollection(request: ShareCollectionRequestDomain): Observable<CollectionShareStatus>

    fun unShareCollection(request: UnShareCollectionRequestDomain): Observable<CollectionUnShareStatus>
}
