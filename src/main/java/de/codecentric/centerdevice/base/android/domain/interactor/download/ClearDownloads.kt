/*
 * Runs DeleteDocumentRepository.deleteAllLocalDocuments and emits the Int values that stream
 * produces. It takes no parameters, so unlike the other download use cases here it needs no
 * setData call before it is built, and no state carries over between runs.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.download

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository
import io.reactivex.Observable
import javax.inject.Inject

class ClearDownloads @Inject constructor(threadExecutor: ThreadExecutor,
                                     postExecutionThread: PostExecutionThread,
                                     private val deleteRepository: DeleteDocumentRepository):
        UseCase<Int>(threadExecutor, postExecutionThread){

    override fun buildUseCaseObservable(): Observable<Int> {
        return this.deleteRepository.deleteAllLocalDocuments()
    }

}
