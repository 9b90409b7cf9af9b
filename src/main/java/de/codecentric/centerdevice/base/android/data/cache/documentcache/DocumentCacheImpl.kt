/*
 * Stores documents in a tenant-scoped requery store and reads them back as RxJava streams. Writes
 * go through put and putAll: put loads or creates the entity via DocumentCacheHelper, maps the
 * response onto it, lets the collection, folder, tag, user, group and version helpers attach
 * related rows, then saves it; putAll runs put for every response inside one blocking transaction.
 * Most list reads build a select, sometimes joined through a link table, and collect the rows into
 * one emitted list that becomes empty if the query fails. The set* methods change download flags
 * and then save the entity.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DocumentDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity_CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity_FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentversioncache.DocumentVersionCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria

import io.reactivex.Observable
import io.reactivex.Single
import io.requery.query.OrderingExpression

import java.util.Date
import javax.inject.Inject

/**
 * This is the [DocumentCache] internal implementation.
 */
class DocumentCacheImpl @Inject constructor(private val mapper: DocumentDataMapper,
                        private val tenantStore: TenantStore,
                        private val tagCacheHelper: TagCacheHelper,
                        private val groupCacheHelper: GroupCacheHelper,
                        private val userCacheHelper: UserCacheHelper,
                        private val folderCacheHelper: FolderCacheHelper,
                        private val collectionCacheHelper: CollectionCacheHelper,
                        private val documentCacheHelper: DocumentCacheHelper,
                        private val publicLinkCacheHelper: PublicLinkCacheHelper,
                        private val documentVersionCacheHelper: DocumentVersionCacheHelper): DocumentCache {

    /**
     * Updates the given [DocumentDataEntity] in the db.
     */
    override fun update(document: DocumentDataEntity?) {
        // A null document is ignored, so no store call is made.
        document?.let {
            tenantStore.store.update(document)
        }
    }


    /**
     * Joins documents to collections through the link table and filters on the collection's own
     * COLLECTION_ID, not its row ID. The chain emits exactly one list and then completes. A query
     * error becomes an empty list instead of an error.
     */
    override fun getDocumentsFromCollection(collectionId: String) = tenantStore.store
            .select(DocumentDataEntity::class)
            .join(DocumentDataEntity_CollectionDataEntity::class)
            .on(DocumentDataEntity.ID.eq(DocumentDataEntity_CollectionDataEntity.DOCUMENT_DATA_ID))
            .join(CollectionDataEntity::class)
            .on(CollectionDataEntity.ID.eq(DocumentDataEntity_CollectionDataEntity.COLLECTION_DATA_ID))
            .where(CollectionDataEntity.COLLECTION_ID.eq(collectionId))
            .get().observable()
            .toList()
            .onErrorReturn { emptyList() }
            .flatMapObservable { Observable.just(it) }

    /**
     * Runs synchronously on every access of the property. It returns the documentId field, not the
     * entity's id key, of each row whose original is marked as downloaded.
     */
    override val localDocumentsIds: List<String> get() {
        return tenantStore.store
                .select(DocumentDataEntity::class)
                .where(DocumentDataEntity.DOWNLOADED_ORIGINAL.eq(true))
                .get()
                .map { it.documentId }

    }

    /**
     * Emits each matching entity separately. Unlike the list readers, this chain passes errors on,
     * and no match means it completes without emitting anything.
     */
    override fun getBy(documentId: String): Observable<DocumentDataEntity> {
        return tenantStore.store
                .select(DocumentDataEntity::class)
                .where(DocumentDataEntity.DOCUMENT_ID.eq(documentId))
                .get().observable()
    }

    /**
     * Runs only when the Single is subscribed and blocks there on the first matching document. If
     * there is none, blockingFirst throws and the Single fails. The version is looked up by the
     * entity's id key, not by documentId. A missing version fails the Single with an
     * IllegalStateException.
     */
    override fun getBy(documentId: String, version: Int) = Single.fromCallable {
        val document = getBy(documentId).blockingFirst()
        val requestedVersion = documentVersionCacheHelper.get(version, document.id)
                ?: throw IllegalStateException("Document version does not exist")
        document.toVersion(requestedVersion)
    }

    /**
     * Sorts by the raw file name, descending, so the order is case-sensitive. The FILENAME
     * criteria in sortParamsFrom lowercase the name first.
     */
    override fun getBy(documentIds: List<String>) = tenantStore.store
        .select(DocumentDataEntity::class)
        .where(DocumentDataEntity.DOCUMENT_ID.`in`(documentIds))
        .orderBy(DocumentDataEntity.FILE_NAME.desc())
        .get()
        .observable()
        .toList()
        .onErrorReturn { emptyList() }
        .flatMapObservable { Observable.just(it) }

    /**
     * The response is mapped onto the entity before the relations are set, and the entity is saved
     * only at the end, so one save writes both the fields and the relations. Owner and uploader
     * are replaced on every call. A response without a link sets publicLink to null, clearing any
     * earlier link.
     */
    override fun put(response: DocumentResponse) {
        val entity = documentCacheHelper.getOrCreate(response.id)
        mapper.transform(entity, response)
        entity.owner = userCacheHelper.getOrCreate(response.owner)
        entity.uploader = userCacheHelper.getOrCreate(response.uploader)
        entity.publicLink = response.link?.let { publicLinkCacheHelper.getOrCreate(it) }

        // Each helper receives the response and the same entity, so their order only matters if
        // they touch the same fields. The version helper is also handed userCacheHelper.
        collectionCacheHelper.updateCollections(response, entity)
        folderCacheHelper.updateFolders(response, entity)
        tagCacheHelper.updateTags(response, entity)
        userCacheHelper.updateUsers(response, entity)
        groupCacheHelper.updateGroups(response, entity)
        documentVersionCacheHelper.updateVersions(response, entity, userCacheHelper)
        documentCacheHelper.save(entity)
    }

    /**
     * Refreshes only the version rows of the document; its other fields are not mapped from the
     * response. An unknown id creates a new entity through getOrCreate.
     */
    override fun putDocumentVersion(response: DocumentResponse, version: Int) {
        val document = documentCacheHelper.getOrCreate(response.id)
        documentVersionCacheHelper.updateVersions(response, document, userCacheHelper)
        documentCacheHelper.save(document)
    }

    /**
     * An empty list returns early without opening a transaction. Otherwise every put runs inside
     * one blocking transaction on the store.
     */
    override fun putAll(responses: List<DocumentResponse>) {
        if (responses.isNotEmpty()) {
            this.tenantStore.store.toBlocking().withTransaction {
                responses.forEach { put(it) }
            }
        }
    }


    /**
     * Paging is applied after sorting. For example, offset 40 with rows 20 returns the 41st to
     * 60th documents in the chosen order.
     */
    override fun getDocuments(offset: Int, rows: Int, sortCriteria: SortCriteria)
            = tenantStore.store
            .select(DocumentDataEntity::class)
            .orderBy(sortParamsFrom(sortCriteria))
            .limit(rows)
            .offset(offset)
            .get()
            .observable()
            .toList()
            .onErrorReturn { emptyList() }
            .flatMapObservable { Observable.just(it) }


    /**
     * The owner is resolved first. An unknown userId yields an error Observable, not an empty
     * list, while a failure of the query itself still yields an empty list.
     */
    override fun getUserDocuments(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria)
            : Observable<List<DocumentDataEntity>> {
        val owner = userCacheHelper.get(userId)
        return if (owner != null) {
            tenantStore.store
                    .select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.OWNER.eq(owner))
                    .orderBy(sortParamsFrom(sortCriteria))
                    .limit(rows)
                    .offset(offset)
                    .get()
                    .observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }

        } else Observable.error(DocumentRelatedException(
                "User cannot be null!"))
    }


    /**
     * Calling value() makes the delete run at once; the returned row count is discarded. Every row
     * with this documentId is removed.
     */
    override fun deleteBy(documentId: String) {
        tenantStore.store.delete(DocumentDataEntity::class)
                .where(DocumentDataEntity.DOCUMENT_ID.eq(documentId))
                .get()
                .value()
    }

    /**
     * Each id is deleted with its own statement, with no shared transaction.
     */
    override fun deleteDocumentsBy(documentIds: List<String>) {
        if (documentIds.isNotEmpty()) {
            documentIds.forEach { deleteBy(it) }
        }
    }

    /**
     * getOrCreate means an unknown documentId creates a new entity. The flags change only if the
     * stored version equals newVersion: with stored version 3 and newVersion 4 nothing changes,
     * but the entity is still saved.
     */
    override fun setOriginalDownloaded(documentId: String, newVersion: Int) {
        documentCacheHelper.getOrCreate(documentId).let { document ->
            if (document.version == newVersion) {
                document.downloadedOriginal = true
                document.downloadedLocallyDate = Date()
                document.newVersionAvailable = false
            }
            documentCacheHelper.save(document)
        }
    }

    /**
     * No version check: both download flags, the new-version flag and the local date are always
     * cleared.
     */
    override fun setDocumentNotDownloaded(documentId: String) {
        documentCacheHelper.getOrCreate(documentId).let { document ->
            document.downloadedOriginal = false
            document.downloadedPdf = false
            document.newVersionAvailable = false
            document.downloadedLocallyDate = null
            documentCacheHelper.save(document)
        }
    }

    /**
     * On a matching version only the PDF flag is set. The local download date and
     * newVersionAvailable stay as they were.
     */
    override fun setPdfDownloaded(documentId: String, newVersion: Int) {
        documentCacheHelper.getOrCreate(documentId).let { document ->
            if (document.version == newVersion) {
                document.downloadedPdf = true
            }
            documentCacheHelper.save(document)
        }
    }

    /**
     * Marks original and PDF as downloaded together, with the same version check and the same
     * save-either-way behaviour as setOriginalDownloaded.
     */
    override fun setOriginalIsPdf(documentId: String, newVersion: Int) {
        documentCacheHelper.getOrCreate(documentId).let { document ->
            if (document.version == newVersion) {
                document.downloadedPdf = true
                document.downloadedOriginal = true
                document.downloadedLocallyDate = Date()
                document.newVersionAvailable = false
            }
            documentCacheHelper.save(document)
        }
    }

    /**
     * Maps each sort criterion to a requery ordering. Filename sorts compare lowercased names, so
     * "b.txt" comes before "C.txt" in ascending order. Any criterion not listed falls back to
     * newest version date first.
     */
    private fun sortParamsFrom(criteria: SortCriteria): OrderingExpression<*> = when(criteria) {
        SortCriteria.VERSION_DATE_DESC -> DocumentDataEntity.VERSION_DATE.desc()
        SortCriteria.VERSION_DATE_ASC -> DocumentDataEntity.VERSION_DATE.asc()
        SortCriteria.FILENAME_ASC -> DocumentDataEntity.FILE_NAME.lower().asc()
        SortCriteria.FILENAME_DESC -> DocumentDataEntity.FILE_NAME.lower().desc()
        SortCriteria.DOWNLOAD_DATE_ASC -> DocumentDataEntity.DOWNLOADED_LOCALLY_DATE.asc()
        SortCriteria.DOWNLOAD_DATE_DESC -> DocumentDataEntity.DOWNLOADED_LOCALLY_DATE.desc()
        SortCriteria.DOCUMENT_DATE_DESC -> DocumentDataEntity.DOCUMENT_DATE.desc()
        SortCriteria.DOCUMENT_DATE_ASC -> DocumentDataEntity.DOCUMENT_DATE.asc()
        else -> DocumentDataEntity.VERSION_DATE.desc()
    }

    /**
     * The documents are ordered by the given sortCriteria.
     */
    override fun getOfflineAvailableDocuments(sortCriteria: SortCriteria) =  tenantStore.store
            .select(DocumentDataEntity::class)
            .where(DocumentDataEntity.DOWNLOADED_ORIGINAL.eq(true))
            .orderBy(sortParamsFrom(sortCriteria))
            .get()
            .observable()
            .toList()
            .onErrorReturn { emptyList() }
            .flatMapObservable { Observable.just(it) }

    /**
     * An empty id list returns a single empty list without querying the store. Results are ordered
     * by the stored SCORE, highest first.
     */
    override fun getSearched(documentRequest: DocumentRequestData, idList: List<String>): Observable<List<DocumentDataEntity>> {
        return if (idList.isNotEmpty()) {
            tenantStore.store
                    .select(DocumentDataEntity::class)
                    .where(DocumentDataEntity.DOCUMENT_ID.`in`(idList))
                    .orderBy(DocumentDataEntity.SCORE.desc())
                    .get()
                    .observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }
        } else Observable.just(emptyList())
    }

    /**
     * Builds a LIKE pattern that matches the trimmed query text anywhere in the file name; "
     * report " becomes "%report%". The !! on query throws at once, before any Observable is
     * returned.
     */
    override fun getSearchedOffline(documentRequest: DocumentRequestData)
            : Observable<List<DocumentDataEntity>> {
        val searchQuery = StringBuilder("%")
                .append(documentRequest.params.query!!.text?.trim())
                .append('%')
                .toString()
        // Only the first selected collection, folder and owner are used, even when more are given.
        val firstSelectedCollection = documentRequest.params.filter?.collections?.first()
        val firstSelectedFolder = documentRequest.params.filter?.folders?.ids?.first()
        val firstSelectedOwner = documentRequest.params.filter?.owners?.first()
        // Filters are tried in a fixed order: collection, then folder, then owner, then no filter.
        // A request with both a collection and a folder therefore ignores the folder.
        return when {
            // Same join as getDocumentsFromCollection, plus the name pattern. rows and offset must
            // be non-null, and offset is converted to Int.
            firstSelectedCollection != null -> tenantStore.store
                    .select(DocumentDataEntity::class)
                    .join(DocumentDataEntity_CollectionDataEntity::class)
                    .on(DocumentDataEntity_CollectionDataEntity.DOCUMENT_DATA_ID.eq(DocumentDataEntity.ID))
                    .join(CollectionDataEntity::class)
                    .on(CollectionDataEntity.ID.eq(DocumentDataEntity_CollectionDataEntity.COLLECTION_DATA_ID))
                    .where(CollectionDataEntity.COLLECTION_ID.eq(firstSelectedCollection))
                    .and(DocumentDataEntity.FILE_NAME.like(searchQuery))
                    .limit(documentRequest.params.rows!!)
                    .offset(documentRequest.params.offset!!.toInt())
                    .get()
                    .observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }
            // Mirrors the collection branch, joining through the folder link table and matching on
            // FOLDER_ID.
            firstSelectedFolder != null -> tenantStore.store
                    .select(DocumentDataEntity::class)
                    .join(DocumentDataEntity_FolderDataEntity::class)
                    .on(DocumentDataEntity_FolderDataEntity.DOCUMENT_DATA_ID.eq(DocumentDataEntity.ID))
                    .join(FolderDataEntity::class)
                    .on(FolderDataEntity.ID.eq(DocumentDataEntity_FolderDataEntity.FOLDER_DATA_ID))
                    .where(FolderDataEntity.FOLDER_ID.eq(firstSelectedFolder))
                    .and(DocumentDataEntity.FILE_NAME.like(searchQuery))
                    .limit(documentRequest.params.rows!!)
                    .offset(documentRequest.params.offset!!.toInt())
                    .get().observable()
                    .toList()
                    .onErrorReturn { emptyList() }
                    .flatMapObservable { Observable.just(it) }
            // The owner's user row is looked up by USER_ID. If there is none, the function returns
            // an error Observable at once, from inside the when.
            firstSelectedOwner != null -> {
                val owner = tenantStore.store
                        .select(UserDataEntity::class)
                        .where(UserDataEntity.USER_ID.eq(firstSelectedOwner))
                        .get()
                        .firstOrNull() ?: return Observable.error(DocumentRelatedException(
                        "User cannot be null!"))
                // Filters on the owner entity together with the case-sensitive name pattern.
                tenantStore.store
                        .select(DocumentDataEntity::class)
                        .where(DocumentDataEntity.OWNER.eq(owner))
                        .and(DocumentDataEntity.FILE_NAME.like(searchQuery))
                        .limit(documentRequest.params.rows!!)
                        .offset(documentRequest.params.offset!!.toInt())
                        .get()
                        .observable()
                        .toList()
                        .onErrorReturn { emptyList() }
                        .flatMapObservable { Observable.just(it) }
            }
            else -> {
                // Without any filter it searches all documents. Only this branch lowercases the
                // file name before matching; the pattern itself is used as built.
                tenantStore.store
                        .select(DocumentDataEntity::class)
                        .where(DocumentDataEntity.FILE_NAME.lower().like(searchQuery))
                        .limit(documentRequest.params.rows!!)
                        .offset(documentRequest.params.offset!!.toInt())
                        .get()
                        .observable()
                        .toList()
                        .onErrorReturn { emptyList() }
                        .flatMapObservable { Observable.just(it) }
            }
        }
    }
}
