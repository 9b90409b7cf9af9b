/*
 * Caches folders from the server in the tenant's requery store and reads them back as RxJava
 * observables. Writes use helpers that find or create entities by server id, copy response fields
 * onto them, link users, groups, collections and public links, and then save. Batch writes run
 * inside one blocking transaction. Most reads collect the matching rows into a single list and
 * replace a query error with an empty list. Document membership in a folder lives in the
 * DocumentDataEntity_FolderDataEntity join table, which the membership methods and both document
 * queries go through.
 */
package de.codecentric.centerdevice.base.android.data.cache.foldercache

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.FolderDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity_FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.exception.RenameFolderException
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.data.utils.toObservable
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria

import io.reactivex.Observable
import io.requery.query.OrderingExpression
import javax.inject.Inject

class FolderCacheImpl @Inject constructor(internal val mapper: FolderDataMapper,
                  private val tenantStore: TenantStore,
                  internal val userCacheHelper: UserCacheHelper,
                  private val groupCacheHelper: GroupCacheHelper,
                  internal val folderCacheHelper: FolderCacheHelper,
                  internal val documentCacheHelper: DocumentCacheHelper,
                  internal val collectionCacheHelper: CollectionCacheHelper,
                  internal val publicLinkCacheHelper: PublicLinkCacheHelper): FolderCache {
    companion object {

    }

    /**
     * Each id is looked up with getBy and the results are merged into one list, so an id with no
     * cached folder adds nothing: asking for ["a","b"] when only "a" is cached yields a
     * one-element list.
     */
    override fun getAllFoldersBy(folderIds: List<String>): Observable<List<FolderDataEntity>> =
            Observable.fromIterable(folderIds)
                    .flatMap { getBy(it) }.toList()
                    .toObservable()

    /**
     * Runs blocking on the caller's thread. If the folder is not cached, nothing changes. Ids with
     * no cached document are simply not matched. Each matching document is updated on its own,
     * outside any transaction.
     */
    override fun addDocumentsToFolder(folderId: String, documentIds: List<String>) {
        tenantStore.getStore().toBlocking()
                .select(FolderDataEntity::class)
                .where(FolderDataEntity.FOLDER_ID.eq(folderId))
                .get().firstOrNull()?.let { folder ->
            tenantStore.getStore().toBlocking()
                    .select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds))
                    .get().toMutableList().map {
                // A document whose folders collection is null gets no link, but it is still
                // updated.
                it.folders?.add(folder)
                tenantStore.getStore().toBlocking().update(it)
            }
        }
    }

    /**
     * Mirrors addDocumentsToFolder: it does nothing for an unknown folder and updates each matched
     * document separately.
     */
    override fun removeDocumentsFromFolder(folderId: String, documentIds: List<String>) {
        tenantStore.getStore().toBlocking()
                .select(FolderDataEntity::class)
                .where(FolderDataEntity.FOLDER_ID.eq(folderId))
                .get().firstOrNull()?.let { folder ->
            tenantStore.getStore().toBlocking()
                    .select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds))
                    .get().toMutableList().map {
                        // Removing the folder entity from the document's folders is what drops the
                        // join-table link when the document is updated.
                        it.folders?.remove(folder)
                        tenantStore.getStore().toBlocking().update(it)
                    }
        }
    }

    /**
     * Selects named folders that have no parent collection, no parent folder and no root
     * collection. The rows are emitted as one list, which is empty if the query fails.
     */
    override fun getSharedFolders(): Observable<List<FolderDataEntity>> =
    tenantStore.getStore()
            .select(FolderDataEntity::class)
            .where(FolderDataEntity.PARENT_COLLECTION_ID.isNull)
            .and(FolderDataEntity.PARENT_FOLDER_ID.isNull)
            .and(FolderDataEntity.ROOT_COLLECTION_ID.isNull)
            .and(FolderDataEntity.NAME.notNull())
            .get()
            .observable()
            .toList()
            .onErrorReturn { emptyList<FolderDataEntity>() }
            .flatMapObservable { Observable.just(it) }

    /**
     * Emits every row with this server folder id and completes without emitting if there is none.
     */
    override fun getBy(id: String): Observable<FolderDataEntity> =
            tenantStore.getStore().select(FolderDataEntity::class)
            .where(FolderDataEntity.FOLDER_ID.eq(id))
            .get()
            .observable()

    /**
     * Emits all cached folders as one list, or an empty list on a query error.
     */
    override fun getAll(): Observable<List<FolderDataEntity>> =
            tenantStore
            .getStore()
            .select(FolderDataEntity::class)
            .get()
            .observable()
            .toList()
            .onErrorReturn { emptyList() }
            .flatMapObservable { Observable.just(it) }

    override fun put(response: FolderResponse) {
        // Reusing the existing row for this id makes a repeated put update the folder instead of
        // adding a duplicate.
        val cachedFolder = folderCacheHelper.getOrCreateFolderFor(response.id)
        mapper.transform(response, cachedFolder).let {
            entity ->
            entity.rootCollection = collectionCacheHelper.get(response.collection.toString())
            // The parent collection is set only for folders whose parent is "none", as decided in
            // getParentCollection.
            entity.parentCollection = getParentCollection(response)
            entity.parentFolder = folderCacheHelper.getParentFolder(response.parent.toString())
            entity.link = response.link?.let { publicLinkCacheHelper.getOrCreate(it) }
            // Joins the path segments with commas: ["a","b"] folds to ",a,b" and, once the prefix
            // is removed, gives "a,b". A null or empty path gives "".
            entity.path = (response.path ?: listOf()).fold("") { acc, s -> "$acc,$s" }.removePrefix(",")
            // Users and groups are linked before the single save, so that one save stores the
            // fields and the relations together.
            userCacheHelper.updateUsers(response,entity)
            groupCacheHelper.updateGroups(response,entity)
            folderCacheHelper.save(entity)
        }
    }

    override fun putAll(responses: List<FolderResponse>) {
        // An empty list skips opening a transaction. Otherwise all folders are saved in one
        // transaction, so a failure part-way through rolls back the whole batch.
        if(responses.isNotEmpty()) {
            tenantStore.getStore()
                .toBlocking()
                .withTransaction {
                    responses.forEach {response ->
                        put(response)
                    }
                }
        }
    }

    override fun deleteAll() {
        // Calling value() runs the delete right away and blocks until the store returns the number
        // of deleted rows.
        tenantStore.getStore().delete(FolderDataEntity::class).get().value()
    }

    /**
     * A parent of "none" marks a folder that sits directly in its collection. In that case the
     * collection is fetched or created, and a null collection id throws at the !! assertion.
     */
    private fun getParentCollection(response: FolderResponse): CollectionDataEntity? = if (response.parent == "none") {
        collectionCacheHelper.getOrCreate(response.collection!!)
    } else null


    override fun delete(folderId: String) {
        tenantStore.getStore().delete(FolderDataEntity::class)
                .where(FolderDataEntity.FOLDER_ID.eq(folderId))
                .get()
                .value()
    }

    override fun delete(folderIds: List<String>) {
        // Each id is deleted by its own statement, not in a transaction. Unknown ids delete
        // nothing.
        folderIds.forEach {
            delete(it)
        }
    }

    /**
     * Renames only the local copy. If the folder is not cached, the observable fails with
     * RenameFolderException. On success it emits the folder id paired with the new name.
     */
    override fun renameFolder(folderId: String, newFolderName: String): Observable<out Pair<String, String>> {
        val folder = folderCacheHelper.get(folderId)
        return folder?.let {
            it.name = newFolderName
            folderCacheHelper.save(it)
            Observable.just(folderId to newFolderName)
        }?: Observable.error(RenameFolderException("Unable to update collection in db."))
    }

    /**
     * Returns only the direct children of the collection, matched by PARENT_COLLECTION. An unknown
     * collection gives an error observable with a bare Throwable, while a query error gives an
     * empty list.
     */
    override fun getFoldersInCollectionRoot(collectionId: String): Observable<List<FolderDataEntity>> =
            collectionCacheHelper.get(collectionId)?.let {
                tenantStore.getStore()
                        .select(FolderDataEntity::class)
                        .where(FolderDataEntity.PARENT_COLLECTION.eq(it))
                        .get()
                        .observable()
                        .toList()
                        .onErrorReturn { emptyList() }
                        .flatMapObservable { Observable.just(it) }
            } ?: Observable.error { Throwable() }

    /**
     * Matches on ROOT_COLLECTION rather than PARENT_COLLECTION, so it returns folders at any depth
     * under the collection. It handles an unknown id and query errors in the same way as
     * getFoldersInCollectionRoot.
     */
    override fun getAllFoldersInCollection(collectionId: String): Observable<List<FolderDataEntity>> =
            collectionCacheHelper.get(collectionId)?.let {
                tenantStore.getStore()
                        .select(FolderDataEntity::class)
                        .where(FolderDataEntity.ROOT_COLLECTION.eq(it))
                        .get()
                        .observable()
                        .toList()
                        .onErrorReturn { emptyList() }
                        .flatMapObservable { Observable.just(it) }
            } ?: Observable.error { Throwable() }

    /**
     * The query and the recursive walk run as soon as the method is called, not on subscription.
     * The result holds the server ids of the descendants only, not of the folder itself.
     */
    override fun getDescendantFoldersInFolder(folderId: String): Observable<List<String>> =
            tenantStore.getStore()
                    .select(FolderDataEntity::class)
                    .where(FolderDataEntity.FOLDER_ID.eq(folderId))
                    .get()
                    .first()
                    .selectFolderDescendantsRecursively()
                    .map({ it.folderId }).toObservable()

    /**
     * Merges the direct children with each child's own descendants. For example, if A has children
     * B and C and B has child D, the result for A is {B, C, D}. A null childFolders collection
     * ends the recursion with an empty set.
     */
    private fun FolderData.selectFolderDescendantsRecursively(): Set<FolderData> {
        return childFolders?.toSet()?.let{ first ->
            var result = first
            first.forEach {result = result.union(it.selectFolderDescendantsRecursively())}
            result
        } ?: emptySet()
    }

    /**
     * The parent entity is resolved through getOrCreateFolderFor, and direct children are matched
     * by PARENT_FOLDER. Query errors give an empty list.
     */
    override fun getFoldersInFolder(folderId: String): Observable<List<FolderDataEntity>> {
        return tenantStore.getStore()
                .select(FolderDataEntity::class)
                .where(FolderDataEntity.PARENT_FOLDER.eq(folderCacheHelper.getOrCreateFolderFor(folderId)))
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(it) }
    }

    /**
     * The subquery collects the ids of documents linked to the folder's local id in the join
     * table. The outer query sorts them and then pages: rows = 10 and offset = 20 return the 21st
     * to 30th documents in sort order.
     */
    override fun getDocumentsInFolder(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        val localFolder = folderCacheHelper.getOrCreateFolderFor(folderId)
        return tenantStore.getStore()
                .select(DocumentDataEntity::class)
                .where(DocumentDataEntity.ID.`in`(tenantStore.getStore()
                        .select(DocumentDataEntity_FolderDataEntity.DOCUMENT_DATA_ID)
                        .where(DocumentDataEntity_FolderDataEntity.FOLDER_DATA_ID.eq(localFolder.id))))
                .orderBy(sortCriteria.sortParamsFrom())
                .limit(rows)
                .offset(offset)
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(it) }
    }

    /**
     * Unpaged and unsorted. It joins through the link table and the folder table on the server
     * folder id, so an unknown id gives an empty list and creates no folder.
     */
    override fun getAllDocumentsInFolder(folderId: String): Observable<List<DocumentDataEntity>> =
            tenantStore.getStore()
                    .select(DocumentDataEntity::class)
                    .join(DocumentDataEntity_FolderDataEntity::class)
                    .on(DocumentDataEntity.ID.eq(DocumentDataEntity_FolderDataEntity.DOCUMENT_DATA_ID))
                    .join(FolderDataEntity::class)
                    .on(DocumentDataEntity_FolderDataEntity.FOLDER_DATA_ID.eq(FolderDataEntity.ID))
                    .where(FolderDataEntity.FOLDER_ID.eq(folderId))
                    .get()
                    .observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }

    override fun putFolderDocuments(folderId: String, documents:List<DocumentResponse>) {
        // Saves every document in one transaction, and an empty list skips it. Owner, uploader,
        // public link, collection membership and folder membership are all set before each
        // document's save.
        if(documents.isNotEmpty()) {
            tenantStore.getStore().toBlocking()
                    .withTransaction {
                        documents.forEach { document ->
                            documentCacheHelper.getOrCreate(document.id).let { documentData ->
                                mapper.transform(document, documentData).let { entity ->
                                    entity.owner = userCacheHelper.getOrCreate(document.owner)
                                    entity.uploader = userCacheHelper.getOrCreate(document.uploader)
                                    entity.publicLink = document.link?.let { publicLinkCacheHelper.getOrCreate(it) }
                                    collectionCacheHelper.updateCollections(document, entity)
                                    folderCacheHelper.updateFolders(document, entity)
                                    documentCacheHelper.save(entity)
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Adds to the folder's existing users and groups and removes none. A null getOrCreate result
     * for a user throws at the !! assertion, which aborts the transaction. If the folder's users
     * or groups collection is null, those additions are skipped.
     */
    override fun shareFolder(folderId: String, sharedUsers: List<String>, sharedGroups: List<String>) {
        tenantStore.getStore().toBlocking().withTransaction {
            folderCacheHelper.getOrCreateFolderFor(folderId).let {
                folder ->
                sharedUsers.forEach {
                    user ->
                    folder.users?.add(userCacheHelper.getOrCreate(user)!!)
                }
                sharedGroups.forEach {
                    id ->
                    folder.groups?.add(groupCacheHelper.getOrCreate(id))
                }
                folderCacheHelper.save(folder)
                folder
            }
        }
    }

    /**
     * Maps the sort choice onto a document ordering. File names are lower-cased so that case does
     * not affect their order. Any criterion not listed falls back to newest version date first.
     */
    private fun SortCriteria.sortParamsFrom(): OrderingExpression<*> =
            when (this) {
                SortCriteria.VERSION_DATE_DESC -> DocumentDataEntity.VERSION_DATE.desc()
                SortCriteria.VERSION_DATE_ASC -> DocumentDataEntity.VERSION_DATE.asc()
                SortCriteria.FILENAME_ASC -> DocumentDataEntity.FILE_NAME.lower().asc()
                SortCriteria.FILENAME_DESC -> DocumentDataEntity.FILE_NAME.lower().desc()
                else -> DocumentDataEntity.VERSION_DATE.desc()
            }
}
