/*
 * Serves tag names from the tenant store as Observables and sends writes to TagCacheHelper. That
 * helper creates tags by name and prunes tags that are not named.
 */
package de.codecentric.centerdevice.base.android.data.cache.tagcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.TagDataEntity
import io.reactivex.Observable
import javax.inject.Inject

class TagCacheImpl @Inject constructor(
        private val tenantStore: TenantStore,
        private val tagCacheHelper : TagCacheHelper
) : TagCache {

    /**
     * The given id is matched against the tag name, and each matching row emits its name.
     */
    override fun getBy(id: String): Observable<String> {
        return tenantStore
                .store
                .select(TagDataEntity::class)
                .where(TagDataEntity.NAME.eq(id))
                .get()
                .observable()
                .map { response -> response.name }
    }

    override fun getAll(): Observable<List<String>> {
        return tenantStore
                .store
                .select(TagDataEntity::class)
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .toObservable()
                .map { it.map { it.name!! } }
    }

    override fun put(response: String) {
        tagCacheHelper.save(response)
    }

    override fun putAll(responses: List<String>) {
        tenantStore
                .store
                .toBlocking()
                .withTransaction {
                    tagCacheHelper.save(responses)
                }

    }

    override fun deleteAll() {
        // value() runs the delete at once and blocks until it finishes.
        tenantStore
                .store
                .delete(TagDataEntity::class)
                .get()
                .value()
    }
}
