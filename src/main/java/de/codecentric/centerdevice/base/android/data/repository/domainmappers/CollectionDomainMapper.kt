/*
 * Converts cached tenant database entities for collections, folders, users, groups, public links
 * and documents into domain model objects. Collection summaries come from collectionsToDomain,
 * full collection details come from transformCollectionToDetails or its list form
 * transformCollectionsToDetails, and documents are mapped by transformSimpleList. Each public
 * method delegates to private per-entity helpers, so nested data flows from a collection down to
 * its folders, users, groups and links. The mapper keeps no state between calls, so its methods
 * can be called in any order.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserData
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import javax.inject.Inject

class CollectionDomainMapper @Inject constructor() {

    /**
     * Builds one summary per entity through transformCollectionToDomain and keeps the input order.
     */
    fun collectionsToDomain(collections: List<CollectionDataEntity>): List<CollectionDomain> {
        val list = mutableListOf<CollectionDomain>()
        collections.forEach { collection ->
            val collectionDomain = transformCollectionToDomain(collection)
            collectionDomain?.let {
                list.add(it)
            }
        }
        return list
    }

    private fun transformCollectionToDomain(collection: CollectionDataEntity?): CollectionDomain? {
        if (collection == null) return null
        val collectionDomain = CollectionDomain(collection.collectionId)
        collectionDomain.name = collection.name
        // Summaries keep only the public link id, while the details mapping converts the whole
        // link.
        collectionDomain.link = collection.link?.publicLinkId
        collectionDomain.isPublic = collection.publicVisible
        collectionDomain.isSmart = collection.smart
        // A collection counts as shared when it has any user, any group or a public link. For
        // example, empty users, null groups and a present link give true; empty or null users and
        // groups with no link give false.
        collectionDomain.isShared =
            collection.users?.isNotEmpty() == true
                    || (collection.groups?.isNotEmpty() == true || collection.link != null)
        // A collection without an owner keeps a null owner and is still mapped.
        collectionDomain.owner =
            transformUserToDomain(collection.collectionOwner)

        return collectionDomain
    }

    /**
     * Copies identity, names, email, role and status. A null input yields null, so a missing owner
     * stays absent instead of becoming an empty user.
     */
    private fun transformUserToDomain(user: UserData?): UserDomain? {
        if (user == null) return null
        val userDomain = UserDomain(user.userId)
        userDomain.firstName = user.firstName
        userDomain.lastName = user.lastName
        userDomain.email = user.email
        userDomain.role = user.role
        userDomain.status = user.status
        return userDomain
    }

    /**
     * The result has one entry per input collection, in input order.
     */
    fun transformCollectionsToDetails(collections: List<CollectionDataEntity>): List<CollectionDetailsDomain> {
        val list = ArrayList<CollectionDetailsDomain>(10)
        collections.forEach { collection ->
            val responseDomain = transformCollectionToDetails(collection)
            if (responseDomain == null) {
                list.add(CollectionDetailsDomain(""))
            } else {
                list.add(responseDomain)
            }
        }
        return list
    }

    /**
     * Returns null only for a null input. A non-null collection must have a non-null name,
     * otherwise the !! throws a NullPointerException.
     */
    fun transformCollectionToDetails(collection: CollectionDataEntity?): CollectionDetailsDomain? {
        return collection?.let {
            val collectionDetailsDomain = CollectionDetailsDomain(collection.collectionId, collection.name!!)
            collectionDetailsDomain.link = if (collection.link != null) transformPublicLink(collection.link!!) else null
            collectionDetailsDomain.isPublic = collection.publicVisible
            collectionDetailsDomain.isSmart = collection.smart
            collectionDetailsDomain.owner = transformUserToDomain(collection.collectionOwner)
            collectionDetailsDomain.collectionGroups = transformGroupsToDomain(collection.groups)
            collectionDetailsDomain.collectionUsers = transformUsersToDomain(collection.users)
            // The owner is appended after the sharers, so it ends up as the last entry of
            // collectionUsers. It is added without checking whether it already appears among the
            // users. The append depends on transformUsersToDomain returning a mutable list.
            if (collectionDetailsDomain.owner != null) {
                collectionDetailsDomain.collectionUsers.add(collectionDetailsDomain.owner!!)
            }
            collectionDetailsDomain.folders = transformFoldersToDomain(collection.rootFolders)
            return@let collectionDetailsDomain
        }
    }

    private fun transformPublicLink(publicLinkData: PublicLinkData): PublicLinkDomain {
        return PublicLinkDomain(
            publicLinkData.publicLinkId, publicLinkData.webUrl,
            publicLinkData.restUrl, publicLinkData.password, publicLinkData.expiryDate,
            publicLinkData.viewOnly, publicLinkData.maxDownloads, publicLinkData.numDownloads
        )
    }

    /**
     * A null folder list becomes an empty list. Otherwise there is one FolderDomain per root
     * folder, in order.
     */
    private fun transformFoldersToDomain(rootFoldersData: List<FolderData>?): List<FolderDomain> {
        if (rootFoldersData == null) return listOf()
        val list = ArrayList<FolderDomain>(10)
        rootFoldersData.forEach {
            list.add(transformFolderToDomain(it))
        }
        return list
    }

    /**
     * Requires a non-null folder name and a non-null groups list, since both are dereferenced with
     * !!. The users, link, root collection and parent folder may each be null.
     */
    private fun transformFolderToDomain(folderData: FolderData): FolderDomain {
        val folderDomain = FolderDomain(folderData.folderId, folderData.name!!)
        // Root collection fields are set only when its id is known. If that collection's name is
        // null, the name falls back to an empty name.
        if (folderData.rootCollection?.collectionId != null) {
            folderDomain.rootCollectionId = folderData.rootCollection?.collectionId
            folderDomain.rootCollectionName = folderData.rootCollection?.name ?: ""
        }
        // The parent folder's id is stored in rootFolderId, and it is left unset when there is no
        // parent.
        if (folderData.parentFolder != null && folderData.parentFolder?.folderId != null) {
            folderDomain.rootFolderId = folderData.parentFolder?.folderId
        }
        folderDomain.publicLink = if (folderData.link != null) transformPublicLink(folderData.link!!) else null
        folderDomain.sharers = transformUsersToDomain(folderData.users)
        folderDomain.groups = transformGroupsToDomain(folderData.groups!!)
        return folderDomain
    }

    /**
     * Returns a mutable list so that the details mapping can append the owner to it.
     */
    private fun transformUsersToDomain(usersList: List<UserData>?): MutableList<UserDomain> {
        if (usersList == null) return mutableListOf()
        return usersList.mapNotNull { transformUserToDomain(it) }.toMutableList()
    }

    private fun transformGroupsToDomain(groups: List<GroupData>?): List<GroupDomain> {
        if (groups == null) return listOf()
        val list = ArrayList<GroupDomain>(10)
        groups.forEach {
            list.add(transformGroupToDomain(it))
        }
        return list
    }

    private fun transformGroupToDomain(group: GroupData): GroupDomain {
        val groupDomain = GroupDomain(group.groupId)
        groupDomain.groupColor = group.color
        groupDomain.groupName = group.name
        return groupDomain
    }

    /**
     * Maps each entity to a DocumentDomain in input order. Owner and uploader are reduced to an id
     * and a display name.
     */
    fun transformSimpleList(documents: List<DocumentDataEntity>): List<DocumentDomain> {
        val list = ArrayList<DocumentDomain>(10)
        documents.forEach {
            list.add(transformDocumentSimple(it))
        }
        return list
    }

    private fun transformDocumentSimple(document: DocumentDataEntity): DocumentDomain {
        return with(document) {
            val domain = DocumentDomain(documentId)
            domain.filename = fileName
            // Only the public link id is kept, or null when the document has no link.
            domain.link = publicLink?.let { publicLink?.publicLinkId }
            domain.mimeType = mimeType
            domain.size = size
            domain.versionDate = versionDate
            domain.documentDate = documentDate
            domain.version = version
            domain.downloadedPdf = downloadedPdf
            domain.downloadedOriginal = downloadedOriginal
            domain.newVersionAvailable = newVersionAvailable

            // An owner whose userId equals the "not-visible" marker is treated like a missing
            // owner, so userId and username stay null. The display name is first name, a space and
            // last name. A null part shows up as the text null, because Kotlin's plus on a
            // nullable string renders null that way.
            if (owner != null && "not-visible" != owner?.userId) {
                domain.userId = owner?.userId
                domain.username = owner?.firstName + ' ' + owner?.lastName
            } else {
                domain.userId = null
                domain.username = null
            }

            // The uploader follows the same visibility and naming rule as the owner and fills its
            // own fields.
            if (uploader != null && "not-visible" != uploader?.userId) {
                domain.uploaderId = uploader?.userId
                domain.uploaderName = uploader?.firstName + ' ' + uploader?.lastName
            } else {
                domain.uploaderId = null
                domain.uploaderName = null
            }
            domain
        }
    }
}
