/*
 * Caches search history entries in the tenant database that TenantStore provides, fetching the
 * store again on every call. Reads select SearchHistoryDataEntity rows by entry id, all rows, or
 * rows whose term contains a substring. put looks up a row by id, inserts a bare row when none
 * exists, copies the response fields onto it and upserts it. putAll runs put for each response
 * inside the blocking store's withTransaction, and deletes work per entry id or on the whole
 * table.
 */
package de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.SearchHistoryDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions.SearchHistoryListResponse
import de.codecentric.centerdevice.base.android.data.utils.toObservable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class SearchHistoryCacheImpl @Inject constructor(private val tenantStore : TenantStore) : SearchHistoryCache {

    override fun getBy(id: String): Observable<SearchHistoryDataEntity> {
        return tenantStore.getStore()
                .select(SearchHistoryDataEntity::class)
                .where(SearchHistoryDataEntity.SEARCH_ENTRY_ID.eq(id))
                .get().observable()
    }

    /**
     * toList() reads the rows while getAll runs, so the list is built before anyone subscribes.
     */
    override fun getAll(): Observable<List<SearchHistoryDataEntity>> {
        return tenantStore.getStore()
                .select(SearchHistoryDataEntity::class)
                .get().toList().toObservable()
    }


    override fun put(response: SearchHistoryListResponse.SearchHistoryResponse) {
        val store = tenantStore.getStore()
        val searchEntryId = response.id
        // Create the entry first if it does not exist yet
        val existingEntry = store
                .select(SearchHistoryDataEntity::class)
                .where(SearchHistoryDataEntity.SEARCH_ENTRY_ID.eq(searchEntryId))
                .get().firstOrNull() ?: store.toBlocking().insert(SearchHistoryDataEntity().apply {
            this.searchEntryId = searchEntryId
        })
        // The row gets the same fields whether it was found or just inserted, and creationDate
        // comes from the response timestamp.
        existingEntry.apply {
            term = response.term
            count = response.count
            userId = response.userId
            creationDate = response.timestamp
        }
        tenantStore.getStore().toBlocking().upsert(existingEntry)
    }

    override fun putAll(responses: List<SearchHistoryListResponse.SearchHistoryResponse>) {
        tenantStore.getStore().toBlocking().withTransaction {
            responses.forEach { put(it) }
        }
    }

    override fun deleteAll() {
        tenantStore.getStore()
                .delete(SearchHistoryDataEntity::class)
                .get().value()
    }

    fun deleteBy(searchTermId: String) {
        tenantStore.getStore().toBlocking()
                .delete(SearchHistoryDataEntity::class)
                .where(SearchHistoryDataEntity.SEARCH_ENTRY_ID.eq(searchTermId))
                .get().value()
    }

    /**
     * Each id gets its own separate delete, and an empty list deletes nothing.
     */
    override fun deleteAllBy(searchTermIds: List<String>) = searchTermIds.forEach {
        deleteBy(it)
    }

    override fun getWhereTermContains(searchTerm: String): Single<List<SearchHistoryDataEntity>> {
        // "  pdf " becomes "%pdf%". A blank term gives "%%", which under SQL LIKE matches every
        // non-null term. A % or _ typed by the user also acts as a wildcard.
        val pattern = "%${searchTerm.trim()}%"
        return tenantStore.getStore()
                .select(SearchHistoryDataEntity::class)
                .where(SearchHistoryDataEntity.TERM.like(pattern))
                .get().observable().toList().onErrorReturn { listOf() }
    }

}
