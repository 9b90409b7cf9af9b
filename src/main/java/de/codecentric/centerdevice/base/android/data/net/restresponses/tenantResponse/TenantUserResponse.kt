/*
 * Holds a tenant's user as Gson reads it, mapping the hyphenated keys last-name and first-name
 * onto the snake_case properties.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse

import com.google.gson.annotations.SerializedName

data class TenantUserResponse (
        val id: String,
        @SerializedName("last-name") var last_name: String? = null,
        @SerializedName("first-name") var first_name: String? = null,
        var email: String? = null,
        var role: String? = null,
        var status: String? = null
)
