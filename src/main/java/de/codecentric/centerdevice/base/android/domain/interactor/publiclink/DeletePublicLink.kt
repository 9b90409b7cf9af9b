/*
 * Deletes one public link by its id through the public link repository and emits the repository's
 * Int result. setLinkId stores the id, and buildUseCaseObservable reads it when it runs, so the id
 * must be set first.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.publiclink

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.PublicLinkRepository
import io.reactivex.Observable
import javax.inject.Inject

class DeletePublicLink @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
            private val repository: PublicLinkRepository) : UseCase<Int>(threadExecutor, postExecutionThread) {

    private var linkId: String? = null

    override fun buildUseCaseObservable(): Observable<Int> {
        // A missing id produces an error Observable carrying IllegalArgumentException, and nothing
        // reaches the repository. Only null is rejected; an empty string passes on to deleteLink.
        if (linkId == null) {
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            return repository.deleteLink(linkId!!)
        }
    }

    fun setLinkId(linkId: String) {
        this.linkId = linkId
    }
}
