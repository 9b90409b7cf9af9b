/*
 * Shares a collection. setData stores a share request, and buildUseCaseObservable passes that
 * request to the repository. The repository's observable reports the outcome as
 * CollectionShareStatus. setData must come first, or the build step throws.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import io.reactivex.Observable
import javax.inject.Inject

class ShareCollection @Inject constructor(
    private val collectionsRepository: CollectionsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<CollectionShareStatus>(threadExecutor, postExecutionThread) {

    /**
     * This stays null until setData is called, and it keeps its value across repeated builds.
     */
    private var shareRequestDomain: ShareCollectionRequestDomain? = null

    @Throws(IllegalArgumentException::class)
    override fun buildUseCaseObservable(): Observable<CollectionShareStatus> = shareRequestDomain?.let {
        collectionsRepository.shareCollection(it)
    } ?: throw IllegalArgumentException(
        "ShareRequest mustn't be null in ${ShareCollection::class.java.simpleName}"
    )

    /**
     * Each call overwrites the request used by the next build.
     */
    fun setData(shareCollectionRequestDomain: ShareCollectionRequestDomain) {
        this.shareRequestDomain = shareCollectionRequestDomain
    }

}
