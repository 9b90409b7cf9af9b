/*
 * Converts user REST responses into UserDomain objects, singly or for a whole list, passing the id
 * to the constructor and copying the name, email, tenant, status and role fields onto the new
 * object.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import javax.inject.Inject

class UserDomainMapper @Inject constructor() {
    fun transformUsersResponse(responses: List<UserResponse>): List<UserDomain> {
        // Each element goes through transformUserResponse, and mapNotNull keeps only the non-null
        // results.
        return responses.mapNotNull { transformUserResponse(it) }
    }

    fun transformUserResponse(userResponse: UserResponse?): UserDomain? {
        // A null response yields null without building anything.
        return userResponse?.let {
            UserDomain(it.id).apply {
                firstName = userResponse.firstName
                lastName = userResponse.lastName
                email = userResponse.email
                tenantId = userResponse.tenantId
                status = userResponse.status
                role = userResponse.role

            }
        }
    }
}
