/*
 * Serves tenant data from the local TenantsCache alone, with no network access: every member hands
 * its argument straight to the matching cache call and returns that Observable unchanged, so
 * errors and empty results from the cache reach the caller as they are.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCache
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import io.reactivex.Observable

class DbTenantDataStore(private val cache: TenantsCache) : TenantsDataStore {

   override val allTenants: Observable<TenantsRootResponse>
      get() = cache.tenantsRootResponse

   override fun getTenant(userId: String): Observable<TenantResponse> = cache.getTenantEntity(userId)

   override fun getCurrentTenant(tenantId: String): Observable<TenantResponse> = cache.getCurrentTenantEntity(tenantId)

   override fun getCurrentTenantUserId(tenantId: String): Observable<String> = cache.getCurrentTenantUserId(tenantId)
}
