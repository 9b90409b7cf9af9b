/*
 * Converts tenant data between the cached database entity and the REST response shape, in both
 * directions. transform(entity) builds the response and hands the nested user to transformToUser,
 * while transformToTenant flattens the response's nested user into the entity's user fields. The
 * collection overload maps each response through transformToTenant.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantUserResponse
import javax.inject.Inject

class TenantDataMapper @Inject constructor() {

    fun transform(entity: TenantDataEntity): TenantResponse {
        return TenantResponse(id = entity.tenantId).apply {
            this.user = transformToUser(entity)
            this.name = entity.name
        }
    }

    fun transformToUser(entity: TenantDataEntity): TenantUserResponse {
        // userId is force-unwrapped, so an entity saved from a response without a user, where
        // transformToTenant stored null, throws here instead of producing a user.
        return TenantUserResponse(id = entity.userId!!).apply {
            this.email = entity.userEmail
            this.first_name = entity.userFirstName
            this.last_name = entity.userLastName
            this.status = entity.userStatus
            this.role = entity.userRole
        }
    }

    fun transform(responses: Collection<TenantResponse>): List<TenantDataEntity> {
        return responses.map { transformToTenant(it) }
    }

    fun transformToTenant(response: TenantResponse): TenantDataEntity {
        return TenantDataEntity().apply {
            this.tenantId = response.id
            this.name = response.name
            // A missing user leaves all six user columns null rather than failing.
            this.userId = response.user?.id
            this.userEmail = response.user?.email
            this.userFirstName = response.user?.first_name
            this.userLastName = response.user?.last_name
            this.userRole = response.user?.role
            this.userStatus = response.user?.status
        }
    }
}
