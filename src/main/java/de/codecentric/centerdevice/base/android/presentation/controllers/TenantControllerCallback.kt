/*
 * Receives the outcomes of TenantController's work: a completed switch, split by tenant kind, a
 * tenant list, the current tenant, or a failure.
 */
package de.codecentric.centerdevice.base.android.presentation.controllers

import de.codecentric.centerdevice.base.android.presentation.model.TenantModel

interface TenantControllerCallback {
    fun onTenantSwitched(tenant: TenantModel)

    fun onMfaEnforcedTenantSwitched(tenantViewModel: TenantModel)

    fun onExpiredTestTenantSwitched(tenantViewModel: TenantModel)

    fun onAllTenants(tenants: List<TenantModel>)

    fun onCurrentTenant(currentTenant: TenantModel)

    fun onTenantSwitchFailed()

    fun onTenantSwitchTenantNotFound()
}
