/*
 * Turns the tenant list response into AllTenantsDomain, classifying each tenant into one of four
 * TenantDomain subtypes. The root keeps the server's default tenant id as the selected one, along
 * with the MFA flag. Classification reads the global DataPrefProvider.mfaEnabled setting at
 * mapping time. The same response can therefore map differently once that setting changes.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.isExpiredTestTenant
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.isInaccessible
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.isMfaEnforced
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.fullName
import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.model.DeletedTenant
import de.codecentric.centerdevice.base.android.domain.model.ExpiredTestTenant
import de.codecentric.centerdevice.base.android.domain.model.MfaEnforcedTenant
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import javax.inject.Inject

class TenantDomainMapper @Inject constructor() {

    /**
     *  converts [TenantsRootResponse] to [AllTenantsDomain]
     */
    fun transformTenantRoot(rootResponse: TenantsRootResponse): AllTenantsDomain {
        // selectedTenantId is taken from defaultTenantId.
        return AllTenantsDomain(
            tenantDomainList = rootResponse.tenants.map { transformTenant(it) },
            selectedTenantId = rootResponse.defaultTenantId,
            mfaEnabled = rootResponse.mfaEnabled
        )
    }

    /**
     *  converts [TenantResponse] to [TenantDomain]
     */
    fun transformTenant(tenant: TenantResponse): TenantDomain {
        return tenant.map()
    }

    /**
     * Checks run in order and the first match wins. A tenant that is both inaccessible and an
     * expired test tenant becomes a DeletedTenant. An MFA-enforced tenant becomes
     * MfaEnforcedTenant only while DataPrefProvider.mfaEnabled is false; once it is true, that
     * tenant maps to ActiveTenant.
     */
    private fun TenantResponse.map(): TenantDomain =
        when {
            this.isInaccessible() -> this.toDeletedTenant()
            this.isExpiredTestTenant() -> this.toExpiredTestTenant()
            this.isMfaEnforced() && !DataPrefProvider.mfaEnabled -> this.toIsMfaEnforced()
            else -> this.toActiveTenant()
        }

    /**
     * Active, expired test and MFA-enforced tenants carry the same four fields. userName and
     * userId are null when the response has no user.
     */
    private fun TenantResponse.toActiveTenant() = ActiveTenant(
        tenantId = this.id,
        tenantName = this.name,
        userName = this.user?.fullName,
        userId = this.user?.id
    )

    private fun TenantResponse.toExpiredTestTenant() = ExpiredTestTenant(
        tenantId = this.id,
        tenantName = this.name,
        userName = this.user?.fullName,
        userId = this.user?.id
    )

    private fun TenantResponse.toIsMfaEnforced() = MfaEnforcedTenant(
        tenantId = this.id,
        tenantName = this.name,
        userName = this.user?.fullName,
        userId = this.user?.id
    )

    /**
     * Deleted tenants carry only the id and the name, passed through toString(), with no user
     * information.
     */
    private fun TenantResponse.toDeletedTenant() = DeletedTenant(
        tenantId = this.id,
        tenantName = this.name.toString()
    )
}
