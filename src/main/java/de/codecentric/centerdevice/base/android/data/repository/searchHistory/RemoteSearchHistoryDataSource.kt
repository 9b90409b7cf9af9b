/*
 * Serves search history while online: it calls the server API, checks each response with the
 * validator and mirrors the result into the local cache. Reads try the cache first and reach the
 * server only when the cache has no match. After that the cache is queried again, so in both
 * branches callers get data as the cache returns it.
 */
package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.SearchHistoryApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions.AddSearchSuggestionRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions.DeleteSearchSuggestionRequest
import io.reactivex.Completable
import io.reactivex.Single

class RemoteSearchHistoryDataSource(private val apiService: SearchHistoryApiService,
                                    private val responseValidator: SearchHistoryResponseValidator,
                                    private val searchHistoryCache: SearchHistoryCache
) : SearchHistoryDataSource {

    /**
     * The validated server entry is stored in the cache and then read back by its id. firstOrError
     * takes the first emission and turns an empty stream into an error.
     */
    override fun addTermToSearchHistory(searchTerm: String): Single<SearchHistoryDataEntity> {
        val request = AddSearchSuggestionRequest.newRequest(searchTerm)
        return apiService.addSearchSuggestion(request)
                .flatMap { responseValidator.validateAddToHistory(it) }
                .doOnSuccess { searchHistoryCache.put(it) }
                .flatMapObservable { searchHistoryCache.getBy(it.id) }
                .firstOrError()
    }

    override fun deleteTermFromSearchHistory(searchTermIds: List<String>): Completable {
        val request = DeleteSearchSuggestionRequest.newRequest(searchTermIds)
        return apiService.deleteSearchSuggestion(request)
                .flatMap { responseValidator.validateDeleteFromHistory(searchTermIds, it) }
                .doOnSuccess { searchHistoryCache.deleteAllBy(it) }
                .ignoreElement()
    }

    override fun syncSearchHistory() = getSearchHistoryFromServer().ignoreElement()

    // Falls back to the server when the local cache has no matching entries
    override fun getSearchHistoryFor(searchTerm: String) =
            searchHistoryCache
                    .getWhereTermContains(searchTerm)
                    .flatMap {
                        when {
                            // An empty local match triggers a full server fetch that refills the
                            // cache, and then the same filter runs again. If the server has no
                            // match either, the result is still an empty list.
                            it.isEmpty() -> getSearchHistoryFromServer()
                                    .flatMap { searchHistoryCache.getWhereTermContains(searchTerm) }
                            else -> Single.just(it)
                        }
                    }

    private fun getSearchHistoryFromServer() = apiService
            .getSearchHistory()
            .flatMap { responseValidator.validateGetHistory(it) }
            .doOnSuccess { searchHistoryCache.putAll(it.history) }

    override fun clearSearchHistory() = searchHistoryCache.deleteAll()
}
