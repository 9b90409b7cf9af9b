/*
 * Loads one public link by id from the public link repository and emits it as PublicLinkDomain. It
 * follows the same two-step order as the delete use case: call setLinkId, then build the
 * Observable.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.publiclink

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.repository.PublicLinkRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetPublicLink @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
            private val repository: PublicLinkRepository) : UseCase<PublicLinkDomain>(threadExecutor, postExecutionThread) {

    /**
     * Keeps the last id set. Reusing the instance without a new setLinkId fetches the same link
     * again.
     */
    private var linkId: String? = null

    override fun buildUseCaseObservable(): Observable<PublicLinkDomain> {
        // Before any setLinkId call, subscribers get IllegalArgumentException through onError. Any
        // non-null id, even an empty one, is handed to getLinkBy.
        if (linkId == null) {
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            return repository.getLinkBy(linkId!!)
        }
    }

    fun setLinkId(linkId: String) {
        this.linkId = linkId
    }
}
