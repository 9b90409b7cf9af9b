/*
 * Declares the search history store. Syncing, adding and deleting suggestions are Completables
 * that signal only success or failure, and lookup returns one SearchSuggestionListDomain.
 * clearSearchHistory is a plain call that returns nothing and gives callers no completion signal.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.interactor.search.GetSearchSuggestions
import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionListDomain
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface that represents a Repository for SearchHistory related data.
 */
interface SearchHistoryRepository {

    fun syncSearchHistory(): Completable

    fun deleteSearchSuggestions(ids: List<String>): Completable

    fun addSearchSuggestion(term: String): Completable

    fun getSearchSuggestionsFor(searchRequest: GetSearchSuggestions.SearchRequest): Single<SearchSuggestionListDomain>

    fun clearSearchHistory()
}
