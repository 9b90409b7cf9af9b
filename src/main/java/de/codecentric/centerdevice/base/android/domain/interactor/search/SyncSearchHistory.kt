/*
 * Starts a search history sync through SearchHistoryRepository and returns its Completable.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.search

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository

import io.reactivex.Completable
import javax.inject.Inject

class SyncSearchHistory
@Inject constructor(private val searchHistoryRepository: SearchHistoryRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
) : CompletableUseCase<Void>(threadExecutor, postExecutionThread) {

    // The Void parameter carries nothing and is never read, so callers may pass null.
    internal override fun buildUseCaseObservable(v: Void?): Completable {
        return searchHistoryRepository.syncSearchHistory()
    }
}
