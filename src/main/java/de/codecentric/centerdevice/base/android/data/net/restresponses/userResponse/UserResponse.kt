/*
 * Holds one user as Gson reads it. The id comes from the constructor, and the rest are mutable
 * nullable properties whose hyphenated JSON keys are mapped through SerializedName.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse

import com.google.gson.annotations.SerializedName

class UserResponse(val id: String = "") {
    @SerializedName("first-name")
    var firstName: String? = null
    @SerializedName("last-name")
    var lastName: String? = null
    var email: String? = null
    var role: String? = null
    var status: String? = null
    @SerializedName("tenant-id")
    var tenantId: String? = null
}
