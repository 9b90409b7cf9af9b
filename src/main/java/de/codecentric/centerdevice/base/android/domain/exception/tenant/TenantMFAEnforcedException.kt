/*
 * A TenantException taking a message plus an optional TenantDomain, stored privately, default
 * null.
 */
package de.codecentric.centerdevice.base.android.domain.exception.tenant

import de.codecentric.centerdevice.base.android.domain.model.TenantDomain

class TenantMFAEnforcedException(
    message: String,
    private val tenantDomain: TenantDomain? = null
) : TenantException(message)
