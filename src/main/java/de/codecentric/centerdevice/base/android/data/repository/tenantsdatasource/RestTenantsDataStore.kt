/*
 * Fetches the tenant list over the network and caches it, while single-tenant lookups read only
 * from the shared TenantsCache; because the list is stored before anything is emitted, those
 * lookups see what the last fetch put there.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCache
import de.codecentric.centerdevice.base.android.data.exception.TenantNotFoundException
import de.codecentric.centerdevice.base.android.data.net.apiservices.TenantsApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import io.reactivex.Observable

class RestTenantsDataStore(private val service: TenantsApiService,
                           private val cache: TenantsCache,
                           private val errorManager: TenantErrorManager) : TenantsDataStore {

  override val allTenants: Observable<TenantsRootResponse>
    get() = service.allTenants
        .flatMap { errorManager.checkTenantResponse(it) }
        .doOnNext { cache.putAccessibleTenants(it) }
        .flatMap { cache.tenantsRootResponse }

  override fun getTenant(userId: String): Observable<TenantResponse> = cache.getTenantEntity(userId)
      .onErrorReturn {
        throw TenantNotFoundException("There is no tenants associated with this user id: [$userId]")
      }

  override fun getCurrentTenant(tenantId: String): Observable<TenantResponse> = cache.getCurrentTenantEntity(tenantId)

  override fun getCurrentTenantUserId(tenantId: String): Observable<String> = cache.getCurrentTenantUserId(tenantId)
      .onErrorReturn {
        throw TenantNotFoundException("There is no tenants with this tenant id: [$tenantId]")
      }
}
