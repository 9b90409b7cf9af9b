/*
 * Holds one tenant as Gson reads it from JSON, mapping the key mfa-enforced to
 * mfaEnforcedByTenant; TenantResponseKt derives access state from it.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse

import com.google.gson.annotations.SerializedName

data class TenantResponse (
        val id: String,
        var name: String? = null,
        val expired:Boolean = false,
        val cancelled: Boolean = false,
        val status: String? = null,
        var user: TenantUserResponse? = null,
        @SerializedName("mfa-enforced") val mfaEnforcedByTenant: Boolean = false
)
