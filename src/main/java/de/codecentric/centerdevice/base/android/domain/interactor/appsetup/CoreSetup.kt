/*
 * Use case that passes a stored set of URL constants to the core-setup repository's
 * setAppConstantsAndCoreDatabase call and emits the Boolean it returns. The caller must call
 * setAppData before the observable is built. If it is not called, the stream fails with an
 * IllegalArgumentException and the repository is never reached.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.appsetup

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain
import de.codecentric.centerdevice.base.android.domain.repository.CoreSetupRepository

import io.reactivex.Observable
import javax.inject.Inject

class CoreSetup @Inject constructor(threadExecutor: ThreadExecutor,
                postExecutionThread: PostExecutionThread,
                private val coreSetupRepository: CoreSetupRepository)
    : UseCase<Boolean>(threadExecutor, postExecutionThread) {

    /**
     * Stays null until setAppData runs. Later builds reuse the last value set until it is
     * replaced.
     */
    private var urlConstantsDomain: UrlConstantsDomain? = null

    fun setAppData(urlConstantsDomain: UrlConstantsDomain) {
        this.urlConstantsDomain = urlConstantsDomain
    }

    public override fun buildUseCaseObservable(): Observable<Boolean> {
        return urlConstantsDomain?.let { coreSetupRepository.setAppConstantsAndCoreDatabase(it) }
                ?: Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

}
