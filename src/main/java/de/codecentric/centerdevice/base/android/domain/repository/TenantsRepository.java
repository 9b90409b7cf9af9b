package de.codecentric.centerdevice.base.android.domain.repository;

import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain;
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain;
import io.reactivex.Observable;

/**
 * Interface that represents a Repository for Tenants related data.
 * Java, so callers may read the getters as properties (currentActiveTenant, currentActiveUserId).
 */
public interface TenantsRepository {

    Observable<AllTenantsDomain> getTenants();

    Observable<String> setChosenTenantAsDatabase(String tenantId);

    Observable<TenantDomain> getTenantForUserId(String userId);

    Observable<TenantDomain> getCurrentActiveTenant();

    Observable<String> getCurrentActiveUserId();
}
