/*
 * Picks the search history source each time create is called. It returns a remote source when the
 * connection manager reports a network, and otherwise the offline local source. Both get the same
 * injected cache, so entries written while online can still be read offline.
 */
package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.SearchHistoryApiService
import javax.inject.Inject

class SearchHistoryDataSourceFactory @Inject constructor(private val connectionManager: ConnectionManager,
                                     private val serviceManager: BaseServiceManager,
                                     private val responseValidator: SearchHistoryResponseValidator,
                                     private val searchHistoryCache: SearchHistoryCache) {

    /**
     * Connectivity is checked only when the source is created. A source obtained while online
     * keeps calling the server even if the network drops later.
     */
    fun create(): SearchHistoryDataSource = when {
        connectionManager.isNetworkAvailable -> createRemoteSource()
        else -> createLocalSource()
    }

    private fun createRemoteSource() = RemoteSearchHistoryDataSource(
            serviceManager.getRestClient().create(SearchHistoryApiService::class.java),
            responseValidator,
            this.searchHistoryCache)

    private fun createLocalSource() = LocalSearchHistoryDataSource(searchHistoryCache)
}
