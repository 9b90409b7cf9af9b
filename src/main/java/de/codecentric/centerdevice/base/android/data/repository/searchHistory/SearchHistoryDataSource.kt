package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface that represents a data source from where the user's search history is retrieved.
 */
interface SearchHistoryDataSource {

    fun addTermToSearchHistory(searchTerm: String): Single<SearchHistoryDataEntity>

    fun deleteTermFromSearchHistory(searchTermIds: List<String>): Completable

    fun syncSearchHistory(): Completable

    fun getSearchHistoryFor(searchTerm: String): Single<List<SearchHistoryDataEntity>>

    fun clearSearchHistory()
}
