/*
 * Keeps the user links of cached collections, documents, groups and folders in step with the user
 * ids in a server response. Each updateUsers overload compares the entity's current users with the
 * response ids, resolved through getOrCreate. It adds users that are new and removes users that
 * are no longer listed. Resolving an id inserts a bare user row when none exists yet, so the store
 * gains user rows as a side effect.
 */
package de.codecentric.centerdevice.base.android.data.cache.userscache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse
import io.requery.kotlin.eq
import javax.inject.Inject

class UserCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun save(user : UserDataEntity) {
        tenantStore.store.toBlocking().upsert(user)
    }

    /**
     * Diffs the user list. Take existing {A,B} and response [B,C]. The copy starts as {A,B}, B is
     * found and dropped from it, and C is added to the collection. The leftover A is then removed,
     * which leaves {B,C}. If the response has no user list, every existing user is removed. The
     * `!!` throws when collection.users is null.
     */
    fun updateUsers(response: CollectionResponse, collection: CollectionDataEntity) {
        val toEvaluate = mutableListOf<UserData>().apply { addAll(collection.users!!) } // Copy of all users.

        val userIds = response.users?.visible
        if (userIds != null) {
            userIds.mapNotNull{ getOrCreate(it) }.forEach {
                // This relies on the entity equality used by contains. If an id appears twice in
                // the response, its second pass takes the add branch.
                if (toEvaluate.contains(it))
                    toEvaluate.remove(it)
                else
                    collection.users?.add(it)
            }
        }

        toEvaluate.forEach{collection.users?.remove(it)}
    }

    /**
     * A null id gives null, which the mapNotNull callers skip. A new user row carries only its
     * userId.
     */
    fun getOrCreate(id : String?) : UserDataEntity? {
        if (id == null) return null
        return get(id) ?: UserDataEntity()
                .apply { this.userId = id }
                .let { tenantStore.store.toBlocking().insert(it) }
    }

    /**
     * Returns the first row with this userId, or null if there is none.
     */
    fun get(id : String) : UserDataEntity? {
        return tenantStore.store.select(UserDataEntity::class)
                .where(UserDataEntity.USER_ID eq id)
                .get()
                .firstOrNull()
    }

    /**
     * Same diff as the collection overload, applied to the document's sharers. A null
     * document.sharers throws.
     */
    fun updateUsers(response: DocumentResponse, document: DocumentDataEntity) {
        val toEvaluate = mutableListOf<UserData>().apply { addAll(document.sharers!!) } // Copy of all users.

        val userIds = response.users?.visible
        if (userIds != null) {
            userIds.mapNotNull{ getOrCreate(it) }.forEach {
                if (toEvaluate.contains(it))
                    toEvaluate.remove(it)
                else
                    document.sharers?.add(it)
            }
        }

        toEvaluate.forEach{document.sharers?.remove(it)}
    }

    /**
     * The group response holds its id list directly rather than under visible. Group members are
     * diffed the same way.
     */
    fun updateUsers(response: GroupResponse, group: GroupDataEntity) {
        val toEvaluate = mutableListOf<UserData>().apply { addAll(group.members!!) } // Copy of all users.

        val userIds = response.users
        if (userIds != null) {
            userIds.mapNotNull{ getOrCreate(it) }.forEach {
                if (toEvaluate.contains(it))
                    toEvaluate.remove(it)
                else
                    group.members?.add(it)
            }
        }

        toEvaluate.forEach{group.members?.remove(it)}
    }

    /**
     * Same diff for folder users. A null folder.users throws before any change is made.
     */
    fun updateUsers(response: FolderResponse, folder: FolderDataEntity) {
        val toEvaluate = mutableListOf<UserData>().apply { addAll(folder.users!!) } // Copy of all users.

        val userIds = response.users?.visible
        if (userIds != null) {
            userIds.mapNotNull{ getOrCreate(it) }.forEach {
                if (toEvaluate.contains(it))
                    toEvaluate.remove(it)
                else
                    folder.users?.add(it)
            }
        }

        toEvaluate.forEach{folder.users?.remove(it)}
    }

}
