/*
 * Returns the first tenant in the list whose id matches, or null.
 */
@file:JvmName("AllTenantsDomainKt")

package de.codecentric.centerdevice.base.android.domain.model

fun AllTenantsDomain.getTenantOrNull(tenantId: String): TenantDomain? {
    return tenantDomainList.find { it.tenantId == tenantId }
}
