/*
 * Keeps a local, tenant-scoped database cache of collections and their documents in step with
 * server responses, and reads them back for display. Writes run as blocking calls on the store
 * from tenantStore, and multi-row writes are grouped in one transaction. Each write first finds or
 * creates the entity through a cache helper, copies the response fields onto it with a mapper,
 * links owner, public link, users and groups, and then saves it. Most reads return an Observable
 * that emits a single list, and they turn any query error into an empty list instead of an error.
 */
package de.codecentric.centerdevice.base.android.data.cache.collectioncache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.CollectionDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DocumentDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity_CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity_FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.exception.RenameCollectionException
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import io.reactivex.Observable
import io.requery.query.OrderingExpression
import java.io.IOException
import javax.inject.Inject

/**
 * Implements CollectionCache over the requery store. The helpers it is given own the
 * find-or-create and save steps for their entity types.
 */
class CollectionCacheImpl @Inject constructor(private val collectionMapper: CollectionDataMapper,
                                      private val documentMapper: DocumentDataMapper,
                                      private val tenantStore: TenantStore,
                                      private val folderCacheHelper: FolderCacheHelper,
                                      private val documentCacheHelper: DocumentCacheHelper,
                                      private val collectionCacheHelper: CollectionCacheHelper,
                                      private val userCacheHelper: UserCacheHelper,
                                      private val groupCacheHelper: GroupCacheHelper,
                                      private val publicLinkCacheHelper: PublicLinkCacheHelper) : CollectionCache {
    /**
     * If no cached collection has this id, nothing changes. Ids with no cached document are
     * skipped. The collection is added to each found document and each document is updated on its
     * own, with no surrounding transaction. A document whose collections set is null is updated
     * without change.
     */
    override fun addDocumentsToCollection(collectionId: String, documentIds: List<String>) {
        tenantStore.getStore().toBlocking().select(CollectionDataEntity::class).where(CollectionDataEntity.COLLECTION_ID.eq(collectionId)).get().firstOrNull()?.let {
            tenantStore.getStore().toBlocking().select(DocumentDataEntity::class).where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds)).get().toMutableList().map { documentDataEntity ->
                documentDataEntity.collections?.add(it)
                tenantStore.getStore().toBlocking().update(documentDataEntity)
            }
        }
    }

    /**
     * Mirrors addDocumentsToCollection, but removes the collection from each found document's
     * collections instead of adding it.
     */
    override fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>) {
        tenantStore.getStore().toBlocking().select(CollectionDataEntity::class).where(CollectionDataEntity.COLLECTION_ID.eq(collectionId)).get().firstOrNull()?.let {
            tenantStore.getStore().toBlocking().select(DocumentDataEntity::class).where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds)).get().toMutableList().map { documentDataEntity ->
                documentDataEntity.collections?.remove(it)
                tenantStore.getStore().toBlocking().update(documentDataEntity)
            }
        }
    }

    /**
     * An empty id is rejected before the store is queried, so the caller gets an error Observable
     * rather than an empty stream.
     */
    override fun getBy(id: String): Observable<CollectionDataEntity> {
        return if (id.isNotEmpty())
            tenantStore.getStore().select(CollectionDataEntity::class).where(CollectionDataEntity.COLLECTION_ID.eq(id)).get().observable()
                    // requery keeps a read entity with the root folders it first loaded; folders cached since are read anew,
                    // in a transaction: its connection is taken before the entity's lock, as a document save takes them
                    .doOnNext { tenantStore.getStore().toBlocking().withTransaction { refresh(it, CollectionDataEntity.ROOT_FOLDERS) } }
        else
            Observable.error(IllegalArgumentException("Collection id cannot be null or empty string"))
    }

    /**
     * toList gathers every row, and flatMapObservable turns that Single back into an Observable
     * that emits exactly one list.
     */
    override fun getAll(): Observable<List<CollectionDataEntity>> {
        return tenantStore.getStore().select(CollectionDataEntity::class).get().observable()
                .toList().onErrorReturn { emptyList() }.flatMapObservable { Observable.just(it) }
    }

    @Throws(IOException::class)
    override fun put(response: CollectionResponse) {
        val collectionDataEntity = getCollectionEntity(response)
        collectionDataEntity.collectionOwner = userCacheHelper.getOrCreate(response.owner)
        collectionDataEntity.link = response.link?.let { publicLinkCacheHelper.getOrCreate(it) }

        // Users and groups are linked only after the owner and link are set, and everything is
        // written by the single save that follows.
        userCacheHelper.updateUsers(response, collectionDataEntity)
        groupCacheHelper.updateGroups(response, collectionDataEntity)
        collectionCacheHelper.save(collectionDataEntity)

    }

    /**
     * Runs in one transaction, so the collection is found or created, gains all the given users
     * and groups, and is saved as one unit. Members are only added here; existing members are
     * never removed.
     */
    override fun share(collectionId: String, users: List<String>, groups: List<String>) {
        tenantStore.getStore().toBlocking().withTransaction {
            collectionCacheHelper.getOrCreate(collectionId).also {
                for (userId in users) {
                    it.users?.add(userCacheHelper.getOrCreate(userId)!!)
                }
                for (groupId in groups) {
                    it.groups?.add(groupCacheHelper.getOrCreate(groupId))
                }
                it
            }.also { collectionCacheHelper.save(it) }
        }
    }

    /**
     * Treats responses as the full server list. Each response is upserted, and any cached
     * collection whose id is not in the list is deleted in the same transaction. Example: cached
     * A, B, C and responses A, C leave A and C, refreshed, while B is deleted.
     */
    override fun putAll(responses: List<CollectionResponse>) {
        // The ids are taken before the transaction because the delete step inside it uses them.
        val idsToKeep = responses.map { it.id }
        tenantStore.getStore().toBlocking().withTransaction {
            responses?.map {
                val collectionDataEntity = getCollectionEntity(it)
                collectionDataEntity.collectionOwner = userCacheHelper.getOrCreate(it.owner)
                collectionDataEntity.link = it.link?.let { publicLinkCacheHelper.getOrCreate(it) }

                groupCacheHelper.updateGroups(it, collectionDataEntity)
                userCacheHelper.updateUsers(it, collectionDataEntity)
                collectionCacheHelper.save(collectionDataEntity)
            }
            // Drop cached collections that are no longer part of the response
            delete(CollectionDataEntity::class)
                    .where(CollectionDataEntity.COLLECTION_ID.notIn(idsToKeep))
                    .get().value()
        }
    }

    /**
     * value() forces the query to execute at once, and it removes every cached collection row.
     */
    override fun deleteAll() {
        tenantStore.getStore().delete(CollectionDataEntity::class).get().value()
    }

    /**
     * Returns the cached entity for response.id, or a new one, after the mapper has written the
     * response fields onto it. The owner, link, users and groups are left for the caller to set.
     */
    @Throws(IOException::class)
    fun getCollectionEntity(response: CollectionResponse): CollectionDataEntity {
        return collectionCacheHelper.getOrCreate(response.id).let {
            collectionMapper.transform(response, it)
        }
    }

    /**
     * An empty id is ignored without any query. An id with no cached row deletes nothing.
     */
    override fun delete(collectionId: String) {
        if (collectionId.isNotEmpty())
            tenantStore.getStore().delete(CollectionDataEntity::class)
                    .where(CollectionDataEntity.COLLECTION_ID.eq(collectionId))
                    .get().value()
    }

    /**
     * The lookup and save happen when this method is called, not when the result is subscribed to.
     * Only the local cache is renamed.
     */
    override fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>> {
        val collection = collectionCacheHelper.get(collectionId)

        return if (collection != null) {
            collection.name = newCollectionName
            collectionCacheHelper.save(collection)
            Observable.just(Pair(collectionId, newCollectionName))
        } else {
            Observable.error(RenameCollectionException("Unable to update collection in db."))
        }
    }

    /**
     * An empty list skips the transaction. Otherwise every document is upserted in one
     * transaction.
     */
    override fun putDocuments(collectionId: String, documents: List<DocumentResponse>) {
        if (!documents.isEmpty())
            tenantStore.getStore().toBlocking().withTransaction {
                for (document in documents) {
                    documentCacheHelper.getOrCreate(document.id).let { data ->
                        documentMapper.transform(data, document)
                    }.let {
                        it.owner = userCacheHelper.getOrCreate(document.owner)
                        it.uploader = userCacheHelper.getOrCreate(document.uploader)
                        it.publicLink = document.link?.let { publicLinkCacheHelper.getOrCreate(it) }

                        // The collectionId is passed on so that the helper can link this document
                        // to the collection it was fetched for.
                        collectionCacheHelper.updateWithSmartCollections(collectionId, document, it)
                        folderCacheHelper.updateFolders(document, it)
                        userCacheHelper.updateUsers(document, it)
                        groupCacheHelper.updateGroups(document, it)
                        documentCacheHelper.save(it)
                    }
                }
            }
    }

    /**
     * Paging is applied after sorting: offset 20 with rows 10 gives the 21st to 30th matching
     * documents in sort order.
     */
    override fun getSmartCollectionDocuments(ids: List<String>, offset: Int, rows: Int, sortCriteria: SortCriteria)
            : Observable<List<DocumentDataEntity>> {
        return tenantStore.getStore().select(DocumentDataEntity::class)
                .where(DocumentDataEntity.DOCUMENT_ID.`in`(ids))
                .orderBy(documentsSortParamsFrom(sortCriteria))
                .limit(rows)
                .offset(offset)
                .get().observable().toList()
                .onErrorReturn { emptyList() }.flatMapObservable { Observable.just(it) }
    }

    /**
     * The collection is looked up when this method is called. A missing collection yields a
     * DocumentRelatedException error instead of an empty list.
     */
    override fun getCollectionDocumentsOffline(collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria)
            : Observable<List<DocumentDataEntity>> {
        val collection = collectionCacheHelper.get(collectionId)
        return if (collection != null) {
            // Documents of the collection, excluding those that sit in one of its root folders
            val documentIdsInCollection = tenantStore.getStore().select(DocumentDataEntity_CollectionDataEntity.DOCUMENT_DATA_ID)
                    .where(DocumentDataEntity_CollectionDataEntity.COLLECTION_DATA_ID.eq(collection.id))
            // The join tables refer to the collection's internal id, collection.id, not to the
            // collectionId string, so the subqueries filter on that key.
            val rootFolders = tenantStore.getStore().select(FolderDataEntity.ID)
                    .where(FolderDataEntity.ROOT_COLLECTION_ID.eq(collection.id))
            // This subquery nests the root folder subquery. Documents that sit directly in any
            // root folder of the collection are excluded below.
            val documentIdsInRootFolders = tenantStore.getStore().select(DocumentDataEntity_FolderDataEntity.DOCUMENT_DATA_ID)
                    .where(DocumentDataEntity_FolderDataEntity.FOLDER_DATA_ID.`in`(rootFolders))
            // Example: if the collection holds documents 1, 2 and 3, and document 2 is in one of
            // its root folders, only 1 and 3 are sorted and paged.
            tenantStore.getStore().select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.ID.`in`(documentIdsInCollection))
                    .and(DocumentDataEntity.ID.notIn(documentIdsInRootFolders))
                    .orderBy(documentsSortParamsFrom(sortCriteria))
                    .limit(rows)
                    .offset(offset)
                    .get().observable().toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }
        } else
            Observable.error(DocumentRelatedException("Collection cannot be null!"))
    }

    /**
     * Only documents already cached are returned, in the requested order, with no paging. An empty
     * id list emits an empty list without any query.
     */
    override fun getCollectionDocumentsOnline(documentIds: List<String>, sortCriteria: SortCriteria)
            : Observable<List<DocumentDataEntity>> {
        return if (documentIds.isNotEmpty()) {
            tenantStore.getStore().select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds))
                    .orderBy(documentsSortParamsFrom(sortCriteria))
                    .get().observable().toList()
                    .onErrorReturn { emptyList() }.flatMapObservable { Observable.just(it) }
        }
        else
            Observable.just(emptyList())
    }

    /**
     * The name is matched anywhere within it. Errors become an empty list.
     */
    override fun searchCollectionsBy(text: String): Observable<List<CollectionDataEntity>> {
        // The text is trimmed and wrapped in wildcards, so "  report " becomes "%report%". Empty
        // text becomes "%%", which matches every non-null name. Any % or _ typed by the user also
        // acts as a wildcard, since the text is not escaped.
        val likeQueryString = "%${text.trim()}%"
        return tenantStore.getStore().select(CollectionDataEntity::class)
                .where(CollectionDataEntity.NAME.like(likeQueryString))
                .get().observable().toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(it) }
    }

    /**
     * Collections with a null name are left out. The rest are sorted by their lowercase name.
     */
    override fun getAllCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDataEntity>> {
        return tenantStore.getStore().select(CollectionDataEntity::class)
                .where(CollectionDataEntity.NAME.notNull())
                .orderBy(collectionsSortParamFrom(sortCriteria))
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(it) }
    }

    /**
     * An empty id list emits an empty list without touching the store.
     */
    override fun getCollectionsByIds(collectionsIDs: List<String>): Observable<List<CollectionDataEntity>> {
        return if (collectionsIDs.isNotEmpty()) {
            tenantStore.getStore().select(CollectionDataEntity::class)
                    .where(CollectionDataEntity.COLLECTION_ID.`in`(collectionsIDs))
                    .get()
                    .observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }
        } else {
            Observable.just(emptyList())
        }
    }

    /**
     * Only FILENAME_DESC gives descending order. Every other criterion, including the version date
     * ones, sorts by name ascending.
     */
    private fun collectionsSortParamFrom(criteria: SortCriteria): OrderingExpression<String> {
        return if (criteria == SortCriteria.FILENAME_DESC)
            CollectionDataEntity.NAME.lower().desc()
        else
            CollectionDataEntity.NAME.lower().asc()
    }

    /**
     * Names are compared in lowercase, so "apple" comes before "Banana" in ascending order. Any
     * criterion other than the four listed falls back to file name descending.
     */
    private fun documentsSortParamsFrom(sortCriteria: SortCriteria): OrderingExpression<*> {
        return when (sortCriteria) {
            SortCriteria.VERSION_DATE_DESC -> DocumentDataEntity.VERSION_DATE.desc()
            SortCriteria.VERSION_DATE_ASC -> DocumentDataEntity.VERSION_DATE.asc()
            SortCriteria.FILENAME_DESC -> DocumentDataEntity.FILE_NAME.lower().desc()
            SortCriteria.FILENAME_ASC -> DocumentDataEntity.FILE_NAME.lower().asc()
            else -> DocumentDataEntity.FILE_NAME.lower().desc()
        }
    }
}
