/*
 * Tenant variant that also holds an access token and includes it in equality, hashing and the
 * string form. Changing the token through copy therefore gives an object that compares unequal to
 * the original.
 */
package de.codecentric.centerdevice.base.android.domain.model

internal class MfaEnforcedTenant(
        override val tenantId: String,
        override val tenantName: String? = null,
        override val userName: String? = null,
        override val userId: String? = null,
        override val accessToken: String? = null
                                ) : TenantDomain(tenantId,tenantName,userName,userId,accessToken) {
    /**
     * Reports the tenant as switchable.
     */
    override val isSwitchable = true

    /**
     * Keeps every identity field and swaps in the given token.
     */
    override fun copy(accessToken: String): TenantDomain {
        return MfaEnforcedTenant(
                tenantId = tenantId,
                tenantName = tenantName,
                userName = userName,
                userId = userId,
                accessToken = accessToken)
    }

    /**
     * Two tenants are equal only if the class matches and all five fields match, including the
     * token.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaEnforcedTenant) return false
        if (tenantId != other.tenantId) return false
        if (tenantName != other.tenantName) return false
        if (userName != other.userName) return false
        if (userId != other.userId) return false
        if (accessToken != other.accessToken) return false
        return true
    }

    /**
     * Folds each field into the result as result*31 plus the field's hash, using 0 for null. For
     * example, with every nullable field null, the result is tenantId.hashCode() times 31 to the
     * 4th power, i.e. times 923521.
     */
    override fun hashCode(): Int {
        var result = tenantId.hashCode()
        result = result * 31 + (tenantName?.hashCode() ?: 0)
        result = result * 31 + (userName?.hashCode() ?: 0)
        result = result * 31 + (userId?.hashCode() ?: 0)
        result = result * 31 + (accessToken?.hashCode() ?: 0)
        return result
    }

    /**
     * The output lists all five fields.
     */
    override fun toString(): String {
        return "MfaEnforcedTenant(tenantId=$tenantId, tenantName=$tenantName, userName=$userName, userId=$userId, accessToken=$accessToken)"
    }

}
