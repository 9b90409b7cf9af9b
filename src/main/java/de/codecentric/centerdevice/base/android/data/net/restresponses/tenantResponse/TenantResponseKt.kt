/*
 * Derives a tenant's access and test state from its flags and status text.
 */
@file:JvmName("TenantResponseKt")

package de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse

/**
 * Expired alone or cancelled alone leaves a tenant accessible; both together, or status "blocked",
 * make it inaccessible.
 */
fun TenantResponse.isInaccessible(): Boolean = ( expired && cancelled ) || status == "blocked"
fun TenantResponse.isAccessible(): Boolean = ! isInaccessible()
fun TenantResponse.isTestTenant(): Boolean = status == "test"
fun TenantResponse.isExpiredTestTenant(): Boolean = isTestTenant() && expired
fun TenantResponse.isMfaEnforced(): Boolean = mfaEnforcedByTenant
