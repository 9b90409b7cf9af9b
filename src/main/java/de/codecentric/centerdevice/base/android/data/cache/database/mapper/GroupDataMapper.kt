/*
 * Converts group data both ways: cached entities become GroupResponse objects, singly or as an
 * ordered list, and a response is copied back onto an existing entity, which is then returned.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse
import javax.inject.Inject

class GroupDataMapper @Inject constructor() {

    fun transform(entity: GroupDataEntity): GroupResponse {
        // Throws a NullPointerException when the entity has no groupId, since the response
        // requires one.
        val groupResponse = GroupResponse(groupId = entity.groupId!!)
        groupResponse.name = entity.name
        groupResponse.color = entity.color

        return groupResponse
    }

    fun transform(entityList: List<GroupDataEntity>): List<GroupResponse> = entityList.map {
        transform(it)
    }

    fun transform(groupResponse: GroupResponse, entity: GroupDataEntity): GroupDataEntity {
        entity.groupId = groupResponse.groupId
        entity.name = groupResponse.name
        entity.color = groupResponse.color

        return entity
    }
}
