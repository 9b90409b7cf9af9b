/*
 * Tenant list with the selected tenant id and an MFA flag.
 */
package de.codecentric.centerdevice.base.android.domain.model

data class AllTenantsDomain(
        val tenantDomainList: List<TenantDomain> = emptyList(),
        val selectedTenantId: String? = null,
        val mfaEnabled: Boolean = false)
