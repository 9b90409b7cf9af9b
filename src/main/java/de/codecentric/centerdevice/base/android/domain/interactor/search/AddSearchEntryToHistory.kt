/*
 * Stores a search term in the search history and returns the repository's Completable. It rejects
 * a null Params with an error signal. If storing fails with SearchHistoryDisabledException, it
 * also switches off the search history setting for the active tenant's user as a side effect. The
 * original error still reaches the caller.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.search

import de.codecentric.centerdevice.base.android.domain.exception.SearchHistoryDisabledException
import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository

import io.reactivex.Completable
import javax.inject.Inject

class AddSearchEntryToHistory
@Inject constructor(
    private val tenantsRepository: TenantsRepository,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<AddSearchEntryToHistory.Params>(threadExecutor, postExecutionThread) {

    data class Params(val searchTerm: String)

    // A null Params is reported through Completable.error, not thrown, so callers see it in their
    // error handler like any other failure.
    internal override fun buildUseCaseObservable(params: Params?): Completable {
        if (params == null) {
            return Completable.error(IllegalArgumentException("Search term mustn't be null."))
        }
        val searchTerm = params.searchTerm
        /**
         * doOnError only watches the failure and does not consume it, so the subscriber still gets
         * the same error after the side effect has been started.
         */
        return searchHistoryRepository.addSearchSuggestion(searchTerm)
            .doOnError {
                // Turn off the local search history setting of the active tenant when history is disabled
                if (it is SearchHistoryDisabledException) {
                    tenantsRepository.currentActiveTenant
                        .flatMapCompletable {
                            // The setting is stored for the active tenant's userId as a string.
                            // Its own result and any error are dropped by the empty subscribe
                            // handlers.
                            settingsRepository.applySearchHistorySetting(it.userId.toString(), SearchHistorySetting(false))
                        }
                        .subscribe({}, {})
                }
            }
    }
}
