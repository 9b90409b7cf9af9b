/*
 * Unshares a collection. setData stores an unshare request, and buildUseCaseObservable forwards it
 * to the repository. The repository's observable emits CollectionUnShareStatus. The request must
 * be set first, because building without it throws.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import io.reactivex.Observable
import javax.inject.Inject

class UnShareCollection @Inject constructor(
    private val collectionsRepository: CollectionsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<CollectionUnShareStatus>(threadExecutor, postExecutionThread) {

    /**
     * The request stays null until setData is called, and it is reused by every later build until
     * it is replaced.
     */
    private var unShareRequestDomain: UnShareCollectionRequestDomain? = null

    @Throws(IllegalArgumentException::class)
    override fun buildUseCaseObservable(): Observable<CollectionUnShareStatus> = unShareRequestDomain?.let {
        collectionsRepository.unShareCollection(it)
    } ?: throw IllegalArgumentException(
        "UnShare request mustn't be null in  ${UnShareCollection::class.java.simpleName}"
    )

    /**
     * The new request replaces any earlier one. Nothing validates its contents before it reaches
     * the repository.
     */
    fun setData(unShareRequestDomain: UnShareCollectionRequestDomain) {
        this.unShareRequestDomain = unShareRequestDomain
    }
}
