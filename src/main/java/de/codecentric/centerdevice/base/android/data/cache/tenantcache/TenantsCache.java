/*
 * Declares storage for the tenants the user can access. The whole server response is stored at
 * once and can be read back whole, narrowed to one tenant, or reduced to the user's id within a
 * tenant.
 */
package de.codecentric.centerdevice.base.android.data.cache.tenantcache;

import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse;
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse;

import io.reactivex.Observable;

/**
 * The tenants the user can access.
 */
public interface TenantsCache {

    void putAccessibleTenants(TenantsRootResponse response);

    Observable<TenantsRootResponse> getTenantsRootResponse();

    Observable<TenantResponse> getTenantEntity(String userId);

    Observable<TenantResponse> getCurrentTenantEntity(String tenantId);

    Observable<String> getCurrentTenantUserId(String tenantId);
}
