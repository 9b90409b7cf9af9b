/*
 * Looks up, creates and saves folder rows in the tenant store, and relinks a document's folders to
 * the folder ids in a document response. getOrCreateFolderFor builds on getFolderBy, so any folder
 * id a document refers to gets a bare row holding only that id if it is not cached yet.
 * updateFolders relies on this to replace the document's folder set wholesale.
 */
package de.codecentric.centerdevice.base.android.data.cache.foldercache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import javax.inject.Inject

class FolderCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun save(folder: FolderDataEntity) {
        // Runs a blocking upsert, so a new folder is inserted and an existing one is updated by
        // the same call.
        tenantStore.store.toBlocking().upsert(folder)
    }

    fun getParentFolder(parentId: String): FolderDataEntity? {
        // The literal "none" marks a folder with no parent and returns null without querying the
        // store.
        return if (parentId != "none") {
            getFolderBy(parentId)
        } else {
            null
        }
    }


    /**
     * Returns the first row whose folder id matches, or null when there is none.
     */
    fun getFolderBy(folderId: String): FolderDataEntity? {
        return tenantStore.store
            .select(FolderDataEntity::class)
            .where(FolderDataEntity.FOLDER_ID.eq(folderId))
            .get()
            .firstOrNull()
    }

    fun updateFolders(response: DocumentResponse, document: DocumentDataEntity) {
        // The set is cleared first, so folders missing from the response are dropped; a null
        // response folder list leaves the document with no folders, and a null document folder set
        // makes the whole call a no-op.
        document.folders?.clear()

        response.folders?.forEach { folderId ->
            document.folders?.add(getOrCreateFolderFor(folderId))
        }
    }

    fun getOrCreateFolderFor(folderId: String): FolderDataEntity {
        var folder = getFolderBy(folderId)
        if (folder == null) {
            folder = FolderDataEntity()
            folder.folderId = folderId
            // Keeps the entity returned by insert rather than the locally built instance.
            folder = tenantStore.store.toBlocking().insert(folder)
        }
        return folder
    }

    fun get(folderId: String): FolderDataEntity? {
        return tenantStore.store
            .select(FolderDataEntity::class)
            .where(FolderDataEntity.FOLDER_ID.eq(folderId))
            .get()
            .firstOrNull()
    }
}
