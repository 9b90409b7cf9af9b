package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about tenants is retrieved.
 */
interface TenantsDataStore {

    val allTenants: Observable<TenantsRootResponse>

    fun getTenant(userId: String): Observable<TenantResponse>

    fun getCurrentTenant(tenantId: String): Observable<TenantResponse>

    fun getCurrentTenantUserId(tenantId: String): Observable<String>
}
