/*
 * Deletes search history entries by id through SearchHistoryRepository. A null Params gives an
 * error Completable instead of a repository call.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.search

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository

import io.reactivex.Completable
import javax.inject.Inject

class DeleteSearchEntryFromHistory
@Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DeleteSearchEntryFromHistory.Params>(threadExecutor, postExecutionThread) {

    data class Params(val searchEntryIds: List<String>)

    // The id list goes to deleteSearchSuggestions unchanged, including an empty list. Completion
    // or failure comes from the repository's Completable.
    internal override fun buildUseCaseObservable(params: Params?): Completable {
        if (params == null) {
            return Completable.error(IllegalArgumentException("Search term ids mustn't be null."))
        }
        val searchEntryIds = params.searchEntryIds
        return searchHistoryRepository.deleteSearchSuggestions(searchEntryIds)
    }
}
