/*
 * Keeps the group links of collections, documents and folders in step with the visible group ids
 * in their responses, creating bare group rows when needed. The three updateGroups overloads run
 * the same diff. They copy the current links, resolve each visible id through getOrCreate, add the
 * links that are not present yet, strike matched ones from the copy, and then unlink whatever is
 * left. Unlike clearing and refilling, this leaves links that are unchanged in place.
 */
package de.codecentric.centerdevice.base.android.data.cache.groupcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import javax.inject.Inject

class GroupCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun save(group: GroupDataEntity) {
        tenantStore.store.toBlocking().upsert(group)
    }

    fun updateGroups(response: CollectionResponse, collection: CollectionDataEntity) {
        val groupsToRemove = arrayListOf<GroupData>()
        // The !! throws if the collection's group set is null; the copy holds the links not yet
        // matched by the response.
        groupsToRemove.addAll(collection.groups!!)
        // Example: current links {A, B} and visible [B, C] give B struck from the copy and C
        // added, then A removed, ending with {B, C}. If groups or visible is null, nothing is
        // matched and every existing link is removed. Matching depends on entity equality.
        response.groups?.visible?.map { groupId -> getOrCreate(groupId) }?.forEach { groupEntity ->
            if (groupsToRemove.contains(groupEntity)) {
                groupsToRemove.remove(groupEntity)
            } else {
                collection.groups?.add(groupEntity)
            }
        }

        // Stale links are removed only after the loop, so the collection is not altered while
        // matches are still being checked against the copy.
        groupsToRemove.forEach { groupEntity ->
            collection.groups?.remove(groupEntity)
        }
    }

    fun getOrCreate(groupId: String): GroupDataEntity {
        var group = get(groupId)
        if (group == null) {
            group = GroupDataEntity()
            group.groupId = groupId
            // Returns the entity that insert hands back, not the local instance.
            group = tenantStore.store.toBlocking().insert(group)
        }
        return group
    }

    /**
     * Returns the first group with this id, or null; being an operator, it is also reachable with
     * index syntax.
     */
    private operator fun get(groupId: String): GroupDataEntity? {
        return tenantStore.store
            .select(GroupDataEntity::class)
            .where(GroupDataEntity.GROUP_ID.eq(groupId)).get().firstOrNull()
    }

    fun updateGroups(response: DocumentResponse, document: DocumentDataEntity) {
        val groupsToRemove = arrayListOf<GroupData>()
        // Same diff as the collection overload, applied to the document's groups.
        groupsToRemove.addAll(document.groups!!)
        response.groups?.visible?.map { groupId -> getOrCreate(groupId) }?.forEach { groupEntity ->
            if (groupsToRemove.contains(groupEntity)) {
                groupsToRemove.remove(groupEntity)
            } else {
                document.groups?.add(groupEntity)
            }
        }

        groupsToRemove.forEach { groupEntity ->
            document.groups?.remove(groupEntity)
        }
    }

    fun updateGroups(response: FolderResponse, folder: FolderDataEntity) {
        var groupsToRemove = arrayListOf<GroupData>()
        // Same diff again, applied to the folder's groups.
        groupsToRemove.addAll(folder.groups!!)
        response.groups?.visible?.map { groupId -> getOrCreate(groupId) }?.forEach { groupEntity ->
            if (groupsToRemove.contains(groupEntity)) {
                groupsToRemove.remove(groupEntity)
            } else {
                folder.groups?.add(groupEntity)
            }
        }

        groupsToRemove.forEach { groupEntity ->
            folder.groups?.remove(groupEntity)
        }
    }
}
