/*
 * Serves collection data from the local CollectionCache while the device is offline. Read methods
 * pass straight through to the cache and return its observables. Every modifying operation returns
 * a stream that fails at once: adding or removing documents, renaming, creating, sharing and
 * unsharing. These errors reach subscribers through Single.error or Observable.error rather than
 * being thrown from the call itself.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.exception.CreateCollectionException
import de.codecentric.centerdevice.base.android.data.exception.DeviceOfflineRenameAttemptException
import de.codecentric.centerdevice.base.android.data.exception.ShareCollectionWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.UnShareCollectionWhileOfflineException
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain

import io.reactivex.Observable
import io.reactivex.Single

class DbCollectionDataStore(private val cache: CollectionCache) : CollectionDataStore {
    override fun searchCollection(text: String): Observable<List<CollectionDataEntity>> {
        return cache.searchCollectionsBy(text)
    }

    /**
     * Fails with a plain Exception, unlike rename, create, share and unshare, which use dedicated
     * exception types that callers can tell apart.
     */
    override fun addDocumentsToCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {
        return Single.error(Exception("Can't add to collection while offline."))
    }

    override fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {
        return Single.error(Exception("Can't remove from collection while offline."))
    }

    override fun getAllCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDataEntity>> {
        return cache.getAllCollectionsBy(sortCriteria)
    }

    override fun getCollectionsById(collectionIds: List<String>): Observable<List<CollectionDataEntity>> {
        return cache.getCollectionsByIds(collectionIds)
    }

    override fun getCollection(collectionId: String): Observable<CollectionDataEntity> {
        return cache.getBy(collectionId)
    }

    /**
     * Smart and regular collections are both read through the same cache query by collection id,
     * paged by offset and rows.
     */
    override fun getCollectionDocumentsRange(isSmartCollection: Boolean, collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        return cache.getCollectionDocumentsOffline(collectionId, offset, rows, sortCriteria)
    }

    /**
     * Completes without emitting, so no document count is produced offline.
     */
    override fun getCollectionDocumentsCount(collectionId: String): Observable<Long> {
        return Observable.empty()
    }

    /**
     * Fails with DeviceOfflineRenameAttemptException so callers can tell an offline rename apart
     * from other errors.
     */
    override fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>> {
        return Observable.error(DeviceOfflineRenameAttemptException("Can't rename collection while offline."))
    }

    override fun createCollection(collectionName: String, isPublic: Boolean): Observable<String> {
        return Observable.error(CreateCollectionException("Can't createLink collection while offline."))
    }

    /**
     * Sharing and unsharing each fail with their own offline exception type and emit no share
     * status.
     */
    override fun shareCollection(request: ShareCollectionRequestDomain): Observable<CollectionShareStatus> {
        return Observable.error(ShareCollectionWhileOfflineException("Can't share collection while offline"))
    }

    override fun unShareCollection(request: UnShareCollectionRequestDomain): Observable<CollectionUnShareStatus> {
        return Observable.error(UnShareCollectionWhileOfflineException("Can't unshare collection while offline"))
    }
}
