/*
 * Creates a public link from a PublicLinkRequestDomain through the public link repository and
 * emits the created PublicLinkDomain. setRequest must be called before buildUseCaseObservable;
 * otherwise the Observable fails with IllegalArgumentException. The request stays stored after a
 * build, so building again repeats the same creation.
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

/**
 * Here the repository comes after the executors in the constructor. Injection does not care about
 * the order, but direct constructor calls must follow it.
 */
class CreatePublicLink @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
            private val repository: PublicLinkRepository) : UseCase<PublicLinkDomain>(threadExecutor, postExecutionThread) {

    private var requestDomain: PublicLinkRequestDomain? = null

    /**
     * On a fresh instance with no request set, the result is an error Observable rather than a
     * thrown exception, and the repository is not called.
     */
    override fun buildUseCaseObservable(): Observable<PublicLinkDomain> {
        return if (requestDomain == null) {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else repository.createLink(requestDomain!!)

    }

    fun setRequest(requestDomain: PublicLinkRequestDomain) {
        this.requestDomain = requestDomain
    }
}
