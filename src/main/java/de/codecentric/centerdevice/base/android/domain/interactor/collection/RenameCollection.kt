/*
 * Renames a collection: setData stores the id and the new name, and buildUseCaseObservable hands
 * both to the repository. The repository's observable emits a pair of strings. setData must be
 * called before the build, or the stream fails.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import io.reactivex.Observable
import javax.inject.Inject

class RenameCollection @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val collectionsRepository: CollectionsRepository)
    : UseCase<Pair<String, String>>(threadExecutor, postExecutionThread) {

    private var collectionId: String? = null
    private var collectionName: String? = null

    override fun buildUseCaseObservable(): Observable<Pair<String, String>> =
            when {
                // If either value is missing, the result is an error Observable rather than a
                // throw, so subscribers get the failure in onError. On the else branch both fields
                // were just checked as non-null, which the !! operators rely on.
                collectionId == null || collectionName == null ->
                    Observable.error(
                            IllegalArgumentException("Invalid parameters in ${RenameCollection::class.java.simpleName}")
                                    )
                else -> collectionsRepository.renameCollection(collectionId!!, collectionName!!)
            }

    /**
     * Both values are replaced together, and empty strings are not rejected here. The stored
     * values stay in place for later builds until the next call.
     */
    fun setData(collectionId: String, collectionName: String) {
        this.collectionId = collectionId
        this.collectionName = collectionName
    }
}
