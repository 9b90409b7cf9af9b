/*
 * Tenant variant that keeps only id, name, user name and user id, and never passes an access token
 * to the base class. Its equality, hash and string form are built from those four fields alone.
 */
package de.codecentric.centerdevice.base.android.domain.model

internal class ExpiredTestTenant(
        override val tenantId : String,
        override val tenantName : String?,
        override val userName : String?,
        override val userId : String?
                                ) : TenantDomain(tenantId,tenantName,userName,userId) {

    /**
     * Reports the tenant as switchable.
     */
    override val isSwitchable = true

    /**
     * Returns a new instance with the same four identity fields. The accessToken argument is not
     * stored in the result.
     */
    override fun copy(accessToken: String): TenantDomain {
        return ExpiredTestTenant(
                tenantId = this.tenantId,
                tenantName = this.tenantName,
                userName = this.userName,
                userId = this.userId
                                )
    }

    /**
     * Equality needs the exact same class and matching values in all four fields, compared
     * null-safely with !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpiredTestTenant) return false
        if (tenantId != other.tenantId) return false
        if (tenantName != other.tenantName) return false
        if (userName != other.userName) return false
        if (userId != other.userId) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier hash, with 0 standing in for a null field. This keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = tenantId.hashCode()
        result = result * 31 + (tenantName?.hashCode() ?: 0)
        result = result * 31 + (userName?.hashCode() ?: 0)
        result = result * 31 + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExpiredTestTenant(tenantId=$tenantId, tenantName=$tenantName, userName=$userName, userId=$userId)"
    }

}
