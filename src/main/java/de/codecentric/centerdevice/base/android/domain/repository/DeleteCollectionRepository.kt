package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import io.reactivex.Observable

/**
 * Interface that represents a Repository for DeleteCollection related data.
 */
interface DeleteCollectionRepository {

    fun eraseCollection(collectionId: String): Observable<CollectionDeletionStatus>

    fun deleteCollection(collectionId: String): Observable<String>
}
