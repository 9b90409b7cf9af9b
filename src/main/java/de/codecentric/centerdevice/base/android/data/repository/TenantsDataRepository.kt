/*
 * Lists tenants, switches the active tenant and looks up tenants and user ids.
 * setChosenTenantAsDatabase stores the chosen id in DataPrefProvider.selectedTenant.
 * getCurrentActiveTenant and getCurrentActiveUserId read that value later, so their results follow
 * the most recent switch. The switch also writes the current auth tokens into the tenant's row in
 * the general store before starting the tenant store.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.TenantDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource.TenantsDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository

import io.reactivex.Observable
import javax.inject.Inject

class TenantsDataRepository @Inject constructor(
        private val factory: TenantsDataStoreFactory,
        private val mapper: TenantDomainMapper,
        private val tenantStore: TenantStore,
        private val generalStore: GeneralStore) : TenantsRepository {

    override fun getTenants(): Observable<AllTenantsDomain> {
        // This runs synchronously on every call, before the tenant stream is built.
        generalStore.initGeneralDataStore()
        return factory.create().allTenants.map { mapper.transformTenantRoot(it) }
    }

    override fun setChosenTenantAsDatabase(tenantId: String): Observable<String> {
        // The preference is written first, so the selection changes even if no matching row is
        // found below.
        DataPrefProvider.selectedTenant = tenantId
        // The query blocks on the calling thread. firstOrNull yields null when no row has this
        // tenant id, and then the token copy is skipped.
        val currentLoggedInTenant = generalStore.store.toBlocking().select(TenantDataEntity::class).where(TenantDataEntity.TENANT_ID.eq(tenantId)).get().firstOrNull()
        currentLoggedInTenant?.apply {
            // The tokens currently in AuthPrefProvider are copied into the row and upserted, so
            // the stored tenant holds the tokens in effect at the time of the switch.
            token = AuthPrefProvider.token
            refreshToken = AuthPrefProvider.refreshToken
            generalStore.store.toBlocking().upsert(this)
        }
        return tenantStore.initTenantDataStore(tenantId)
    }

    override fun getTenantForUserId(userId: String): Observable<TenantDomain> {
        return factory.create().getTenant(userId).map { mapper.transformTenant(it) }
    }

    override fun getCurrentActiveTenant(): Observable<TenantDomain> {
        // selectedTenant is read when this method is called, not when the stream is subscribed.
        return factory.create().getCurrentTenant(DataPrefProvider.selectedTenant).map { mapper.transformTenant(it) }
    }

    override fun getCurrentActiveUserId(): Observable<String> {
        return factory.create().getCurrentTenantUserId(DataPrefProvider.selectedTenant)
    }
}
