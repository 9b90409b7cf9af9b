/*
 * Caches server user records in the tenant's requery store and reads them back as UserResponse
 * lists. putAll writes inside one blocking transaction, bulk inserting when the user table is
 * empty and otherwise merging each response through put, which fetches or creates the row via
 * UserCacheHelper and saves it. Reads map stored UserDataEntity rows back through UserDataMapper.
 */
package de.codecentric.centerdevice.base.android.data.cache.userscache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.UserDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.requery.kotlin.*
import javax.inject.Inject

class UsersCacheImpl @Inject constructor(
        private val mapper: UserDataMapper,
        private val tenantStore: TenantStore,
        private val userCacheHelper: UserCacheHelper
) : UsersCache {


    override fun putAll(responses: List<UserResponse>) {
        if (responses.isNotEmpty()) {
            tenantStore.getStore().toBlocking().withTransaction {
                // The bulk insert runs only when no user row is stored yet; otherwise each
                // response is merged into its existing or new row.
                if (tenantStore.getStore().select(UserDataEntity::class).get().toList().isEmpty()) {
                    tenantStore.getStore().toBlocking().insert(mapper.transform(responses))
                } else {
                    responses.forEach {
                        put(it)
                    }
                }
            }
        }
    }

    override fun getAllUsers(): Observable<List<UserResponse>> {
        return tenantStore.getStore()
                .select(UserDataEntity::class)
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(it) }
                .map {
                    it.map { mapper.transform(it) }
                }
    }

    fun put(response: UserResponse) {
        val entity = userCacheHelper.getOrCreate(response.id)

        // A null from getOrCreate skips this response without any error.
        if (entity != null) {
            mapper.transform(response, entity)
            userCacheHelper.save(entity)
        }
    }

    override fun getUsersBySearchTerm(searchTerm: String): Single<List<UserResponse>> {
        // The trimmed term is wrapped in wildcards, so " ann " becomes "%ann%" and matches
        // anywhere in first name, last name or email.
        val query = "%" + searchTerm.trim() + "%"

        // Unlike getAllUsers, query errors here reach the subscriber.
        return tenantStore
                .getStore()
                .select(UserDataEntity::class)
                .where(UserDataEntity.FIRST_NAME.like(query))
                .or(UserDataEntity.LAST_NAME.like(query))
                .or(UserDataEntity.EMAIL.like(query))
                .get()
                .observable()
                .toList()
                .map {
                    mapper.transformToResponse(it)
                }
    }
}
