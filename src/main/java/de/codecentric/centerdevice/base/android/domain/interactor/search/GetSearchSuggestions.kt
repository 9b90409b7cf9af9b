/*
 * Returns search suggestions for a request, but only when the search history setting is enabled.
 * It first reads that setting, then either asks SearchHistoryRepository for matching suggestions
 * or emits an empty result built from the request.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.search

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionListDomain
import de.codecentric.centerdevice.base.android.domain.model.search.emptySearchSuggestionListDomain
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository

import io.reactivex.Single
import javax.inject.Inject

class GetSearchSuggestions
@Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<SearchSuggestionListDomain, GetSearchSuggestions.SearchRequest>(threadExecutor, postExecutionThread) {

    // requestIdentifier travels with the term so that the empty result, and the repository call,
    // both receive the whole request.
    data class SearchRequest(val searchTerm: String, val requestIdentifier: String)

    override fun buildUseCaseSingle(request: SearchRequest?): Single<SearchSuggestionListDomain> {
        if (request == null) {
            return Single.error(IllegalArgumentException("Search request mustn't be null"))
        }
        /**
         * The setting is read on every call, before the repository, so turning history off takes
         * effect on the next request without touching stored entries.
         */
        return settingsRepository.searchHistorySetting
            .flatMap { setting ->
                if (setting.isEnabled) {
                    searchHistoryRepository.getSearchSuggestionsFor(request)
                } else {
                    // When history is disabled, no repository access happens at all. The Single
                    // succeeds with emptySearchSuggestionListDomain(request) rather than failing.
                    Single.just(emptySearchSuggestionListDomain(request))
                }
            }
    }
}
