package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection

import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about deleting collections is retrieved.
 */
interface DeleteCollectionDataStore {

    fun deleteCollection(collectionId: String): Observable<String>

    fun eraseCollection(collectionId: String): Observable<CollectionDeletionStatus>
}
