/*
 * Holds the tenant list response as Gson reads it: the default tenant's id, whether MFA is
 * enabled, and the tenants.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse

import com.google.gson.annotations.SerializedName

data class TenantsRootResponse(
        @SerializedName("default-tenant-id") val defaultTenantId: String? = null,
        @SerializedName("mfa-enabled") val mfaEnabled: Boolean = false,
        val tenants: List<TenantResponse> = emptyList())
