/*
 * Caches the tenants the user can access in the general store, and keeps the selected tenant id
 * and the MFA flag in DataPrefProvider. putAccessibleTenants writes rows and prefs from a server
 * response. The getters read rows back through TenantDataMapper as TenantResponse objects.
 * getTenantsRootResponse rebuilds a full TenantsRootResponse from all rows plus both prefs.
 */
package de.codecentric.centerdevice.base.android.data.cache.tenantcache

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.TenantDataMapper
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.isAccessible
import io.reactivex.Observable
import javax.inject.Inject

class TenantsCacheImpl @Inject constructor(
        private val mapper: TenantDataMapper,
        private val generalStore: GeneralStore
) : TenantsCache {

    override fun putAccessibleTenants(response: TenantsRootResponse) {
        // This keeps an existing selection and only takes the server default when no tenant has
        // been selected yet.
        updateSelectedTenantIfNotPreviouslySelected(response.defaultTenantId.toString())

        DataPrefProvider.mfaEnabled = response.mfaEnabled

        // This snapshot decides between a single bulk insert and a merge row by row.
        val tenants = generalStore.store
                .select(TenantDataEntity::class)
                .get().toList()

        // Inaccessible tenants are never stored, and the delete below drops any rows left over for
        // them.
        val accessibleTenants = response.tenants.filter { it.isAccessible() }

        if (tenants.isEmpty()) {
            // When the table is empty, all accessible tenants are inserted at once with no
            // lookups.
            generalStore.store.toBlocking().insert(mapper.transform(accessibleTenants))
        } else {
            accessibleTenants.forEach {
                putTenant(it)
            }
        }

        // This removes rows for tenants missing from the accessible list. For example, stored {A,
        // B} and accessible {B, C} update B, insert C and delete A.
        generalStore.store
                .delete(TenantDataEntity::class)
                .where(TenantDataEntity.TENANT_ID.notIn(accessibleTenants.map { it.id }))
                .get()
                .value()
    }

    /**
     * Updates the existing row by tenant id so its identity stays the same, or inserts a newly
     * mapped row.
     */
    private fun putTenant(response: TenantResponse) {
        val entity = generalStore.store
                .select(TenantDataEntity::class)
                .where(TenantDataEntity.TENANT_ID.eq(response.id))
                .get()
                .firstOrNull()
        if (entity == null) {
            generalStore.store.toBlocking().insert(mapper.transformToTenant(response))
        } else {
            generalStore.store.toBlocking().upsert(entity.apply {
                name = response.name
                // With no user in the response, all user fields are cleared to null.
                userId = response.user?.id
                userEmail = response.user?.email
                userFirstName = response.user?.first_name
                userLastName = response.user?.last_name
                userRole = response.user?.role
                userStatus = response.user?.status
            })
        }
    }

    /**
     * selectedTenant is only written when the stored value is empty.
     */
    private fun updateSelectedTenantIfNotPreviouslySelected(defaultTenantId: String) {
        val selectedTenantId = DataPrefProvider.selectedTenant
        if (selectedTenantId.isEmpty()) {
            DataPrefProvider.selectedTenant = defaultTenantId
        }
    }

    /**
     * Emits one mapped TenantResponse for each row with this user id.
     */
    override fun getTenantEntity(userId: String): Observable<TenantResponse> {
        return generalStore.store.select(TenantDataEntity::class)
                .where(TenantDataEntity.USER_ID.eq(userId))
                .get()
                .observable()
                .map { mapper.transform(it) }
    }

    override fun getTenantsRootResponse(): Observable<TenantsRootResponse> {
        return generalStore.store
                .select(TenantDataEntity::class)
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .toObservable()
                .map { it.map { mapper.transform(it) } }
                .map { TenantsRootResponse(DataPrefProvider.selectedTenant, DataPrefProvider.mfaEnabled, it) }
    }

    /**
     * Emits the mapped row for this tenant id, or nothing if no row matches.
     */
    override fun getCurrentTenantEntity(tenantId: String): Observable<TenantResponse> {
        return generalStore.store
                .select(TenantDataEntity::class)
                .where(TenantDataEntity.TENANT_ID.eq(tenantId))
                .get()
                .observable()
                .map { mapper.transform(it) }
    }

    /**
     * Reads only the stored user id of the matching tenant row.
     */
    override fun getCurrentTenantUserId(tenantId: String): Observable<String> {
        return generalStore.store
                .select(TenantDataEntity::class)
                .where(TenantDataEntity.TENANT_ID.eq(tenantId))
                .get()
                .observable()
                .map { it.userId }
    }
}
