/*
 * Converts users between REST responses and cached database entities in both directions.
 * Entity-to-response mapping always sets tenantId to null. The two-argument transform overwrites
 * an existing entity in place instead of creating a new one.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse
import javax.inject.Inject

class UserDataMapper @Inject constructor() {

    fun transform(responses: List<UserResponse>): List<UserDataEntity> {
        return responses.map { transform(it) }
    }

    fun transform(response: UserResponse): UserDataEntity {
        // run returns its last expression, so the trailing this is what makes the new entity the
        // result.
        return UserDataEntity().run {
            this.userId = response.id
            this.email = response.email
            this.firstName = response.firstName
            this.lastName = response.lastName
            this.role = response.role
            this.status = response.status
            this
        }
    }

    fun transformToResponse(entityList: List<UserDataEntity>): List<UserResponse> {
        return entityList.map { transform(it) }
    }

    fun transform(entity: UserDataEntity): UserResponse {
        // A response taken through transform(response) and back comes out with a null tenantId,
        // because neither direction copies it.
        return UserResponse(entity.userId).apply {
            this.email = entity.email
            this.firstName = entity.firstName
            this.lastName = entity.lastName
            this.role = entity.role
            this.status = entity.status
            this.tenantId = null
        }
    }

    fun transform(response: UserResponse, user: UserDataEntity): UserDataEntity {
        // Mutates and returns the entity that was passed in, so the caller's object holds the new
        // values, including an overwritten userId.
        return user.apply {
            this.userId = response.id
            this.email = response.email
            this.firstName = response.firstName
            this.lastName = response.lastName
            this.role = response.role
            this.status = response.status
        }
    }

}
