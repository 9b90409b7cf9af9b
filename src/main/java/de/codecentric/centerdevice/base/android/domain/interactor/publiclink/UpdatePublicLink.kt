/*
 * Updates a public link by sending both an id and a PublicLinkRequestDomain to the repository,
 * then emits the updated PublicLinkDomain. setIdAndRequest stores both fields in one call, so they
 * are always replaced together. buildUseCaseObservable reads them when it runs.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.publiclink

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.PublicLinkRepository
import io.reactivex.Observable
import javax.inject.Inject

class UpdatePublicLink @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
            private val repository: PublicLinkRepository) : UseCase<PublicLinkDomain>(threadExecutor, postExecutionThread) {

    /**
     * Both this and linkRequest are null until setIdAndRequest runs. That setter takes only
     * non-null values, so after the first call both are set.
     */
    private var linkId: String? = null
    private var linkRequest: PublicLinkRequestDomain? = null

    override fun buildUseCaseObservable(): Observable<PublicLinkDomain> {
        // Either field being null gives the error Observable. Because the only setter fills both,
        // the check fails only before the first setIdAndRequest call.
        if (linkId == null || linkRequest == null) {
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            return repository.updateLink(linkId!!, linkRequest!!)
        }
    }

    /**
     * Overwrites any earlier pair, so the next build sends the new id and request together.
     */
    fun setIdAndRequest(linkId: String, linkRequest: PublicLinkRequestDomain) {
        this.linkId = linkId
        this.linkRequest = linkRequest
    }
}
