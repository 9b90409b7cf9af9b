package de.codecentric.centerdevice.base.android.presentation.view.home.tenants.adapter

import de.codecentric.centerdevice.base.android.presentation.model.TenantModel

/**
 * Told which tenant was selected in the drawer.
 */
interface TenantsDrawerCallback {
    fun onTenantSelected(tenantViewModel: TenantModel)
}
