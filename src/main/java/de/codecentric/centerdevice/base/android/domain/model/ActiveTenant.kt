/*
 * Tenant entry that carries its user and access token, with hand-written value equality over all
 * five fields.
 */
package de.codecentric.centerdevice.base.android.domain.model

class ActiveTenant(
        override val tenantId: String,
        override val tenantName: String? = null,
        override val userName: String? = null,
        override val userId: String? = null,
        override val accessToken: String? = null) : TenantDomain(tenantId, tenantName) {
    /**
     * Builds a new ActiveTenant that keeps every field and replaces only the access token.
     */
    override fun copy(accessToken: String): TenantDomain {
        return ActiveTenant(tenantId, tenantName, userName, userId, accessToken)
    }

    /**
     * Always switchable, whatever the fields hold.
     */
    override val isSwitchable: Boolean
        get() = true

    override fun toString(): String {
        return "ActiveTenant(tenantId=$tenantId, tenantName=$tenantName, userName=$userName, userId=$userId, accessToken=$accessToken)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another ActiveTenant can be equal, even if a different TenantDomain has the same
        // ids.
        if (other !is ActiveTenant) return false
        if (tenantId != other.tenantId) return false
        if (tenantName != other.tenantName) return false
        if (userName != other.userName) return false
        if (userId != other.userId) return false
        if (accessToken != other.accessToken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = tenantId.hashCode()
        // Null fields contribute 0; the hashed fields match those compared in equals, so equal
        // objects get equal hashes.
        result = 31 * result + (tenantName?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        return result
    }
}
