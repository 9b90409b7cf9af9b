/*
 * Forwards search-history operations to a data source and turns stored history entities into
 * domain suggestion lists. Every method calls factory.create() again, so no data source is kept
 * between calls. Results come back as Rx Completable or Single streams.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import de.codecentric.centerdevice.base.android.data.repository.searchHistory.SearchHistoryDataSourceFactory
import de.codecentric.centerdevice.base.android.domain.interactor.search.GetSearchSuggestions
import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionDomain
import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionListDomain
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class SearchHistoryRepositoryImpl @Inject constructor(private val factory: SearchHistoryDataSourceFactory) : SearchHistoryRepository {
    override fun syncSearchHistory(): Completable {
        return factory.create().syncSearchHistory()
    }

    override fun deleteSearchSuggestions(ids: List<String>): Completable {
        return factory.create().deleteTermFromSearchHistory(ids)
    }

    override fun addSearchSuggestion(term: String): Completable {
        // The data source emits a value after adding the term; ignoreElement drops that value, so
        // callers see only completion or an error.
        return factory.create().addTermToSearchHistory(term).ignoreElement()
    }

    /**
     * Only searchTerm goes to the data source; requestIdentifier is attached to the mapped result
     * unchanged.
     */
    override fun getSearchSuggestionsFor(searchRequest: GetSearchSuggestions.SearchRequest): Single<SearchSuggestionListDomain> {
        return factory.create()
                .getSearchHistoryFor(searchRequest.searchTerm)
                .map { toSearchHistorySuggestion(it, searchRequest.requestIdentifier) }
    }

    /**
     * Each entity becomes one suggestion, and a null count becomes 0. For example, an entity with
     * id "a", term "pdf" and count null gives SearchSuggestionDomain("a", "pdf", 0). An empty list
     * gives an empty suggestion list that still carries the identifier.
     */
    private fun toSearchHistorySuggestion(list: List<SearchHistoryDataEntity>, requestIdentifier: String): SearchSuggestionListDomain {
        return SearchSuggestionListDomain(
                requestIdentifier,
                list.map { SearchSuggestionDomain(it.searchEntryId, it.term.toString(), it.count ?: 0) })
    }

    override fun clearSearchHistory() = factory.create().clearSearchHistory()
}
