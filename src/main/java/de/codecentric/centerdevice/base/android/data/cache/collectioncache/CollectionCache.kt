/*
 * Declares the local store for collections of the selected tenant and their documents. Every read
 * returns an RxJava Observable of generated CollectionDataEntity or DocumentDataEntity rows.
 * Writes take server responses or id lists and return nothing, except renameCollection, which
 * returns an Observable of a string pair. Documents are read back in two ways:
 * getCollectionDocumentsOffline pages by collection id with offset and rows, while
 * getCollectionDocumentsOnline takes explicit document ids and has no paging.
 */
package de.codecentric.centerdevice.base.android.data.cache.collectioncache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import io.reactivex.Observable

/**
 * Collections of the selected tenant and the documents in them.
 */
interface CollectionCache {

    fun getBy(id: String): Observable<CollectionDataEntity>

    fun getAll(): Observable<List<CollectionDataEntity>>

    fun getAllCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDataEntity>>

    fun getCollectionsByIds(collectionsIDs: List<String>): Observable<List<CollectionDataEntity>>

    fun searchCollectionsBy(text: String): Observable<List<CollectionDataEntity>>

    fun put(response: CollectionResponse)

    fun putAll(responses: List<CollectionResponse>)

    fun putDocuments(collectionId: String, documents: List<DocumentResponse>)

    fun share(collectionId: String, users: List<String>, groups: List<String>)

    fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>>

    fun addDocumentsToCollection(collectionId: String, documentIds: List<String>)

    fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>)

    /**
     * Unlike the offline variant, this takes a list of ids rather than one collection id, and it
     * is paged by offset and rows.
     */
    fun getSmartCollectionDocuments(ids: List<String>, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getCollectionDocumentsOffline(collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getCollectionDocumentsOnline(documentIds: List<String>, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun delete(id: String)

    fun deleteAll()
}
