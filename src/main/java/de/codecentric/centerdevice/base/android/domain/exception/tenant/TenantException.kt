package de.codecentric.centerdevice.base.android.domain.exception.tenant

/**
 * Base of the errors a tenant can report (blocked, expired, MFA enforced, not found).
 */
open class TenantException(message: String) : Exception(message)
