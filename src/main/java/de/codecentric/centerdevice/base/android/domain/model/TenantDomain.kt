package de.codecentric.centerdevice.base.android.domain.model

/**
 * Properties are open so subclasses can override them; copying and switchability are decided by
 * each subclass.
 */
abstract class TenantDomain(
        open val tenantId: String,
        open val tenantName: String? = null,
        open val userName: String? = null,
        open val userId: String? = null,
        open val accessToken: String? = null
) {

    /**
     * Returns a copy of this tenant with the given tenantId.
     */
    abstract fun copy(tenantId: String): TenantDomain

    /**
     * Whether this tenant is switchable.
     */
    abstract fun isSwitchable(): Boolean
}
