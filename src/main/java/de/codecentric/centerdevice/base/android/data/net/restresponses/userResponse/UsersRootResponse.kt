/*
 * Holds a nullable list of users, exposed to Java as a plain field through @JvmField.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse

class UsersRootResponse {
    @JvmField
    var users: List<UserResponse>? = null
}
