/*
 * Implements the collections repository by forwarding each call to a data store that
 * CollectionDataStoreFactory creates fresh. For read calls, the store's models are turned into
 * domain objects through CollectionDomainMapper. Write calls such as add, remove, create, rename,
 * share and unshare return the store's stream unchanged. Two methods check their input first and
 * return an IllegalArgumentException error observable without touching a store: document paging
 * rejects an offset or row count of -1, and search rejects a null request.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.collectiondatasource.CollectionDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.CollectionDomainMapper
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.Pair

/**
 * Keeps no state beyond the factory and the mapper; every method asks the factory for a store, so
 * the store is chosen per call.
 */
class CollectionDataRepository @Inject constructor(private val factory: CollectionDataStoreFactory, private val mapper: CollectionDomainMapper) : CollectionsRepository {

    override fun addToCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {
        // Both list methods hand the ids to the store as given and return its Single without
        // mapping.
        return factory.create().addDocumentsToCollection(collectionId, documentIds)
    }

    override fun removeFromCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {
        return factory.create().removeDocumentsFromCollection(collectionId, documentIds)
    }

    override fun getCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDomain>> {
        // Mapping runs once per emission, so each list the store emits is converted as a whole.
        return factory.create().getAllCollectionsBy(sortCriteria).map { collections -> mapper.collectionsToDomain(collections) }
    }

    override fun getCollection(collectionId: String): Observable<CollectionDetailsDomain> {
        // A single collection is mapped to its details form; the method taking several ids uses
        // the mapper's list form instead.
        return factory.create().getCollection(collectionId).map { collection -> mapper.transformCollectionToDetails(collection) }
    }

    override fun getCollectionsByIds(collectionIds: List<String>): Observable<List<CollectionDetailsDomain>> {
        return factory.create().getCollectionsById(collectionIds).map { list -> mapper.transformCollectionsToDetails(list) }
    }

    override fun getCollectionDocuments(fromCenterDeviceApi: Boolean, collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>> {
        // Only -1 is refused. Offset 0 with 20 rows goes on to the range call, offset -1 or rows
        // -1 yields an error, and other negative values are passed to the store as they are.
        if (rows != -1 && offset != -1) {
            return factory.create().getCollectionDocumentsRange(fromCenterDeviceApi, collectionId, offset, rows, sortCriteria).map { list -> mapper.transformSimpleList(list) }
        } else {
            return Observable.error(IllegalArgumentException("offset or rows are inadequate"))
        }
    }

    override fun getCollectionDocumentsCount(collectionId: String): Observable<Long> {
        // The count comes straight from the store with no mapping.
        return factory.create().getCollectionDocumentsCount(collectionId)
    }

    override fun searchCollection(domain: SearchFolderRequestDomain?): Observable<List<CollectionDomain>> {
        return domain?.let {
            // The request's text is passed to the store as a String through toString(); only a
            // null request is rejected, not an empty text.
            factory.create().searchCollection(it.text.toString()).map { collections -> mapper.collectionsToDomain(collections) }
        } ?: Observable.error(IllegalArgumentException("Request param mustn't be null"))
    }

    override fun createCollection(collectionName: String): Observable<String> {
        // New collections are always created with false as the second store argument, and the
        // store's stream is returned as is.
        return factory.create().createCollection(collectionName, false)
    }

    override fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>> {
        // The store's pair is returned unchanged, so the store alone defines what it contains.
        return factory.create().renameCollection(collectionId, newCollectionName)
    }

    override fun shareCollection(shareRequestDomain: ShareCollectionRequestDomain): Observable<CollectionShareStatus> {
        // Share and unshare pass the domain requests straight to the store, with no mapping in
        // either direction.
        return factory.create().shareCollection(shareRequestDomain)
    }

    override fun unShareCollection(unShareRequestDomain: UnShareCollectionRequestDomain): Observable<CollectionUnShareStatus> {
        return factory.create().unShareCollection(unShareRequestDomain)
    }

}
