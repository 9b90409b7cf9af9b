package de.codecentric.centerdevice.base.android.domain.model

/**
 * Tenant that has been deleted; it can't be switched to.
 */
class DeletedTenant(
    override val tenantId: String,
    override val tenantName: String = ""
) : TenantDomain(tenantId, tenantName) {

    override val isSwitchable = false

    /**
     * The access token is dropped; the copy stays a non-switchable DeletedTenant.
     */
    public override fun copy(accessToken: String): TenantDomain {
        return DeletedTenant(tenantId, tenantName)
    }
}
