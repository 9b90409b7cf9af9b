/*
 * Serves search history while the app is offline. Lookups and clearing go straight to the local
 * cache. Adding, deleting and syncing need the server, so they fail at once with a
 * NetworkConnectionException instead of queuing anything.
 */
package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCache
import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
import io.reactivex.Completable
import io.reactivex.Single

class LocalSearchHistoryDataSource(private val searchHistoryCache: SearchHistoryCache) : SearchHistoryDataSource {

    /**
     * The error reaches the subscriber only on subscription, so no cache entry is touched and the
     * given ids are ignored.
     */
    override fun deleteTermFromSearchHistory(termIds: List<String>) = Completable.error(
            NetworkConnectionException("Search entry cant' be deleted while app is offline"))

    override fun getSearchHistoryFor(searchTerm: String) = searchHistoryCache.getWhereTermContains(searchTerm)

    override fun addTermToSearchHistory(searchTerm: String) = Single.error<SearchHistoryDataEntity>(
            NetworkConnectionException("Search entry cant' be added while app is offline"))

    override fun clearSearchHistory() = searchHistoryCache.deleteAll()

    override fun syncSearchHistory() = Completable.error(
            NetworkConnectionException("Search history cant' be synced while app is offline"))
}
