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
     * Returns a copy of this tenant with the given accessToken.
     */
    abstract fun copy(accessToken: String): TenantDomain

    /**
     * Whether this tenant is switchable.
     */
    abstract val isSwitchable: Boolean
}
