/*
 * Declares the local store for search history entries. Writes take the nested
 * SearchHistoryResponse type, and reads return generated SearchHistoryDataEntity rows.
 */
package de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions.SearchHistoryListResponse
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The user's search history in the selected tenant.
 */
interface SearchHistoryCache {

    fun getBy(id: String): Observable<SearchHistoryDataEntity>

    fun getAll(): Observable<List<SearchHistoryDataEntity>>

    /**
     * Matches stored terms that contain searchTerm and returns a Single, whereas getBy and getAll
     * return Observables.
     */
    fun getWhereTermContains(searchTerm: String): Single<List<SearchHistoryDataEntity>>

    fun put(response: SearchHistoryListResponse.SearchHistoryResponse)

    fun putAll(responses: List<SearchHistoryListResponse.SearchHistoryResponse>)

    fun deleteAll()

    fun deleteAllBy(searchTermIds: List<String>)
}
