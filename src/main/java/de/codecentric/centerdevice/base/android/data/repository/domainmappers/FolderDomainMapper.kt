/*
 * Converts cached folder and document database entities into domain models for the rest of the
 * app. Folders go through one of two paths. transformFolderEntityToDomain sets fields after
 * construction and also carries the parent folder id and the public link.
 * transformFolderResponseToDomain passes root collection, sharers and groups to the constructor
 * and leaves the parent and link unset. Both split the stored comma-joined path and drop trailing
 * empty segments, and both use the same sharer and group converters, which keep only the first
 * entry per id. Documents map separately into a reduced DocumentDomain.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupData
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import javax.inject.Inject

class FolderDomainMapper @Inject constructor() {

    companion object {
        /**
         * Separator for the stored path string, so "a,b" becomes the segments "a" and "b".
         */
        private const val SPLIT_SYMBOL = ","
    }

    /**
     *  converts list of [FolderDataEntity] to list of [FolderDomain]
     */
    fun transformFoldersToDomain(folders: List<FolderDataEntity>): List<FolderDomain> {
        // Each entry goes through transformFolderEntityToDomain, so every entity must have a
        // non-null name and groups list, or the `!!` there throws.
        return if (folders.isNotEmpty()) {
            folders.map { transformFolderEntityToDomain(it) }
        } else emptyList()
    }

    /**
     *  converts [FolderDataEntity] to [FolderDomain] obj
     */
    fun transformFolderEntityToDomain(folder: FolderDataEntity): FolderDomain {
        // A null folder name throws a NullPointerException here rather than producing a default.
        return FolderDomain(
            id = folder.folderId,
            name = folder.name!!
        ).apply {
            // Root collection fields are set only when a collection id exists; a collection with
            // an id but no name gets an empty name.
            if (folder.rootCollection?.collectionId != null) {
                this.rootCollectionId = folder.rootCollection?.collectionId
                this.rootCollectionName = folder.rootCollection?.name ?: ""
            }
            // The parent's id is stored as rootFolderId; without a parent or parent id the
            // property keeps its default.
            if (folder.parentFolder != null) {
                if (folder.parentFolder?.folderId != null) {
                    this.rootFolderId = folder.parentFolder?.folderId
                }
            }
            // A null path stays null. Otherwise trailing empty segments are dropped: "a,b,," gives
            // ["a","b"], and "" gives an empty list, since splitting it yields one empty segment.
            this.path = if (folder.path == null) {
                null
            } else {
                folder.path?.split(SPLIT_SYMBOL)?.dropLastWhile { it.isEmpty() }
            }
            // The link is converted only when the entity has one; otherwise publicLink stays null.
            this.publicLink = folder.link?.let { transformPublicLink(it) }
            // A null users list yields an empty sharer list, but groups must be non-null because
            // of the `!!` that follows.
            this.sharers = transformSharers(folder.users)
            // Groups
            this.groups = transformGroups(folder.groups!!)
        }
    }

    /**
     *  converts list of [DocumentDataEntity] to list of [DocumentDomain] (simple list for root folder)
     */
    fun transformSimpleList(documents: List<DocumentDataEntity>): List<DocumentDomain> {
        // Unlike the folder list methods, there is no empty-input shortcut; map already returns an
        // empty list.
        return documents.map { transformDocumentSimple(it) }
    }

    /**
     *  converts a single [DocumentDataEntity] to a simple [DocumentDomain] obj
     */
    private fun transformDocumentSimple(entity: DocumentDataEntity): DocumentDomain {
        return DocumentDomain(
            entity.documentId
        ).apply {
            this.filename = entity.fileName
            // Only the public link's id is kept, not the full link object.
            this.link = entity.publicLink?.publicLinkId
            this.mimeType = entity.mimeType
            this.size = entity.size
            this.versionDate = entity.versionDate

            this.documentDate = entity.documentDate
            this.version = entity.version
            this.downloadedOriginal = entity.downloadedOriginal
            this.downloadedPdf = entity.downloadedPdf

            // Owner details are copied only when the id is not the "not-visible" marker. A null
            // first or last name shows up as "null" in the joined name, because of how Kotlin
            // string templates render null.
            entity.owner?.let {
                if (it.userId != "not-visible") {
                    this.userId = it.userId
                    this.username = "${it.firstName} ${it.lastName}"
                }
            }
            // The uploader follows the same marker check and name joining as the owner.
            entity.uploader?.let {
                if (it.userId != "not-visible") {
                    this.uploaderId = it.userId
                    this.uploaderName = "${it.firstName} ${it.lastName}"
                }
            }
        }
    }

    /**
     *  converts folders list for search result to [FoldersSearchDomain]
     */
    fun transformFoldersForSearchToDomain(folders: List<FolderDataEntity>): FoldersSearchDomain {
        // Search results reuse the full entity conversion, so the same non-null name and groups
        // requirements apply.
        return FoldersSearchDomain().apply {
            this.results =
                folders.map { transformFolderEntityToDomain(it) }.toList()
        }
    }

    /**
     *  converts list of [FolderDataEntity] to list of [FolderDomain]
     */
    fun transformFoldersResponseToDomain(folders: List<FolderDataEntity>): List<FolderDomain> {
        return if (folders.isNotEmpty()) {
            folders.map { transformFolderResponseToDomain(it) }
        } else emptyList()
    }

    /**
     *  converts [FolderDataEntity] to [FolderDomain] obj
     */
    private fun transformFolderResponseToDomain(entity: FolderDataEntity): FolderDomain {
        // name.toString() turns a null name into the text "null" instead of throwing, while groups
        // must still be non-null.
        return FolderDomain(
            id = entity.folderId,
            name = entity.name.toString(),
            rootCollectionId = entity.rootCollection?.collectionId,
            rootCollectionName = entity.rootCollection?.name ?: "",
            sharers = transformSharers(entity.users),
            groups = transformGroups(entity.groups!!)
        ).apply {
            // Trailing empty segments are trimmed by scanning backwards. For "a,," the split gives
            // ["a","",""] with len 3, start falls from 2 to 0, and take(1) yields ["a"]. For ","
            // both segments are empty, start reaches -1, and the result is an empty list.
            this.path = entity.path?.let { str ->
                str.split(SPLIT_SYMBOL).let {
                    val len = it.size
                    var start = len - 1
                    for (i in len - 1 downTo 0)
                        if (it[i].isEmpty()) start--
                        else break
                    if (start < 0)
                        emptyList()
                    else it.take(start + 1)
                }
            }
        }
    }

    /**
     * A null input list returns an empty list. Users repeating an earlier userId are skipped, so
     * the first occurrence wins and input order is kept.
     */
    private fun transformSharers(list: List<UserData>?): List<UserDomain> {
        val items = mutableListOf<UserDomain>()
        list?.mapNotNull {
            transformUser(it)
        }?.filter {
            !items.contains(it)
        }?.forEach { if (items.none { user -> user.userId == it.userId }) items.add(it) }
        return items
    }

    /**
     * Null entries map to null, and the caller's mapNotNull drops them.
     */
    private fun transformUser(data: UserData?): UserDomain? {
        if (data != null) {
            return UserDomain(
                userId = data.userId
            ).apply {
                this.email = data.email
                this.firstName = data.firstName
                this.lastName = data.lastName
                this.role = data.role
                this.status = data.status
            }
        }
        return null
    }

    /**
     * Groups are deduplicated by groupId, keeping the first occurrence in input order. The list is
     * presized to the input length, the largest result possible.
     */
    private fun transformGroups(list: List<GroupData>): List<GroupDomain> {
        val items = ArrayList<GroupDomain>(list.size)
        list.map {
            transformGroup(it)
        }.filter {
            !items.contains(it)
        }.forEach { if (items.none { group -> group.groupId == it.groupId }) items.add(it) }
        return items
    }

    private fun transformGroup(data: GroupData): GroupDomain {
        return GroupDomain(
            groupId = data.groupId
        ).apply {
            this.groupColor = data.color
            this.groupName = data.name
        }
    }

    /**
     * A null link yields null; otherwise every field is copied one to one.
     */
    private fun transformPublicLink(data: PublicLinkData?): PublicLinkDomain? {
        if (data != null)
            return PublicLinkDomain(
                linkId = data.publicLinkId,
                webUrl = data.webUrl,
                restUrl = data.restUrl,
                password = data.password,
                expiryDate = data.expiryDate,
                viewOnly = data.viewOnly,
                maxDownloads = data.maxDownloads,
                numDownloads = data.numDownloads
            )
        else return null
    }
}
