/*
 * Receives the model of the tenant the user tapped in the tenants list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter

import de.codecentric.centerdevice.base.android.presentation.model.TenantModel

/**
 * Clicks on a tenant.
 */
interface TenantsAdapterCallback {
    fun onTenantItemClick(tenantViewModel: TenantModel)
}
