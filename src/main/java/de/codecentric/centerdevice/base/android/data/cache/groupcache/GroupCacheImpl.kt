/*
 * Implements GroupCache over the tenant store, mapping between GroupDataEntity rows and
 * GroupResponse with GroupDataMapper. Reads query the store and map each row to a response. Writes
 * resolve or create the row through groupCacheHelper.getOrCreate, let the mapper fill it from the
 * response, and upsert it. put also refreshes the group's users, while putAll skips that step and
 * saves every group inside one transaction.
 */
package de.codecentric.centerdevice.base.android.data.cache.groupcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.GroupDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupDataEntity
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class GroupCacheImpl @Inject constructor(
    private val mapper: GroupDataMapper,
    private val tenantStore: TenantStore,
    private val userCacheHelper: UserCacheHelper,
    internal val groupCacheHelper: GroupCacheHelper
) : GroupCache {

    override fun getBy(id: String): Observable<GroupResponse?> {
        val groupQuery = tenantStore.store.select(GroupDataEntity::class).where(GroupDataEntity.GROUP_ID.eq(id))
        // Each matching row is mapped and emitted; if no group has this id, nothing is emitted.
        return groupQuery.get().observable()
                .map(mapper::transform)
    }

    override fun getAll(): Observable<List<GroupResponse>> {
        return tenantStore.store.select(GroupDataEntity::class).get().observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable {
                    Observable.just(it)
                }
                .map { collections -> collections.map(mapper::transform) }
    }

    override fun put(response: GroupResponse) {
        val groupEntity = getGroupDataEntity(response)

        // Users are linked before the save, so the upsert writes them together with the group.
        userCacheHelper.updateUsers(response, groupEntity)

        groupCacheHelper.save(groupEntity)
    }

    override fun putAll(responses: List<GroupResponse>) {
        // All saves share one transaction, so an exception part way through rolls back the whole
        // batch.
        tenantStore.store.toBlocking().withTransaction {
            responses.map { response ->
                getGroupDataEntity(response)
            }.forEach {
                groupCacheHelper.save(it)
            }
        }
    }

    override fun deleteAll() {
        // value() runs the delete right away, removing every group row.
        tenantStore.store.delete(GroupDataEntity::class).get().value()
    }

    internal fun getGroupDataEntity(response: GroupResponse) =
            mapper.transform(response, groupCacheHelper.getOrCreate(response.groupId))

    override fun getGroupsBySearchTerm(searchTerm: String): Single<List<GroupResponse>> {
        // Wraps the term in LIKE wildcards to match names containing it: "dev" becomes "%dev%".
        // Any % or _ in the term also acts as a wildcard.
        val queriedName = "%$searchTerm%"
        return tenantStore.store
            .select(GroupDataEntity::class)
            .where(GroupDataEntity.NAME.like(queriedName))
            .get().observable().toList().map { mapper.transform(it) }
    }
}
