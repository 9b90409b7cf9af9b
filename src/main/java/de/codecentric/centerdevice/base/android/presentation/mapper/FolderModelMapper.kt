/*
 * Converts folder domain objects into presentation models with no state kept between calls.
 * transformList and transform build a FolderModel per folder, copying ids and names and converting
 * the optional public link, the sharers and the groups through the private helpers. Each group
 * gets a hex color string looked up by its numeric color index. transformRootList builds a
 * different model, CollectionOrFolderModel, for root folders, keeping only the id, the name and
 * the public link's id.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import javax.inject.Inject

class FolderModelMapper @Inject constructor() {

    /**
     * Always returns a new mutable list, so null or empty input gives an empty list rather than
     * null.
     */
    fun transformList(list: List<FolderDomain>?): List<FolderModel> {
        val folderModelList: MutableList<FolderModel> = ArrayList()
        if (!list.isNullOrEmpty()) {
            for (folderDomain in list) {
                folderModelList.add(transform(folderDomain))
            }
        }
        return folderModelList
    }

    fun transform(folderDomain: FolderDomain): FolderModel {
        return FolderModel(
                id = folderDomain.id,
                name = folderDomain.name,
                rootCollectionId = folderDomain.rootCollectionId,
                rootFolderId = folderDomain.rootFolderId).also {
            // A folder without a public link keeps publicLink as null; otherwise the link is
            // converted field by field.
            it.publicLink = folderDomain.publicLink?.let { it1 -> transformPublicLink(it1) }
            // The !! means sharers and groups must be non-null on the domain object, or a
            // NullPointerException is thrown here.
            it.sharers = transformSharers(folderDomain.sharers!!)
            it.groups = transformGroups(folderDomain.groups!!)
        }
    }

    private fun transformSharers(folderDomainList: List<UserDomain>): List<UserModel> {
        // Entries for which transformUser returns null are left out, so the result can be shorter
        // than the input.
        return folderDomainList.mapNotNull(::transformUser)
    }

    /**
     * The result is mutable, unlike the sharers list.
     */
    private fun transformGroups(groups: List<GroupDomain>): MutableList<GroupModel> {
        return groups.map(::transformGroup).toMutableList()
    }

    private fun transformGroup(groupDomain: GroupDomain): GroupModel {
        val groupModel = GroupModel(groupId = groupDomain.groupId)
        groupModel.groupName = groupDomain.groupName
        // An index that is not a key in the table falls back to key 1; for example, groupColor 17
        // gets the same color as groupColor 1. The table is built twice on a miss.
        groupModel.groupColor = getGroupColors()[groupDomain.groupColor] ?: getGroupColors()[1]
        return groupModel
    }

    /**
     * A null user gives null, which transformSharers then drops; otherwise only the id, email and
     * names are copied.
     */
    private fun transformUser(userDomain: UserDomain?): UserModel? {
        if (userDomain == null) {
            return null
        }
        return UserModel(userId = userDomain.userId).apply {
            email = userDomain.email
            firstName = userDomain.firstName
            lastName = userDomain.lastName
        }
    }

    fun transformRootList(result: List<FolderDomain>): List<CollectionOrFolderModel> {
        return result.map(::transformRootFolder)
    }

    /**
     * isFolder and isSharedWithMe are set to true for every folder passed here, whatever the
     * domain data holds.
     */
    private fun transformRootFolder(folderDomain: FolderDomain): CollectionOrFolderModel {
        return CollectionOrFolderModel(
                id = folderDomain.id
        ).apply {
            name = folderDomain.name
            isFolder = true
            link = folderDomain.publicLink?.linkId
            isSharedWithMe = true
        }

    }

    /**
     * Keys run from 1 to 16, and a new map is built on every call.
     */
    private fun getGroupColors(): Map<Int, String> {
        return mapOf(
                1 to "#2fbc9c",
                2 to "#52cc68",
                3 to "#3d9ad9",
                4 to "#995bb4",
                5 to "#354a5d",
                6 to "#efc22a",
                7 to "#e34940",
                8 to "#95a5a6",
                9 to "#28a085",
                10 to "#34a93f",
                11 to "#3182b7",
                12 to "#8c47ab",
                13 to "#2d3f4f",
                14 to "#f09a27",
                15 to "#bd372f",
                16 to "#808c8d"
        )
    }

    /**
     * Returns null for null input; otherwise copies every link field one to one, password and
     * download counts included.
     */
    private fun transformPublicLink(publicLinkDomain: PublicLinkDomain?): PublicLinkModel? {
        if (publicLinkDomain == null) {
            return null
        }
        return PublicLinkModel(
                linkId = publicLinkDomain.linkId,
                webUrl = publicLinkDomain.webUrl,
                restUrl = publicLinkDomain.restUrl,
                password = publicLinkDomain.password,
                expiryDate = publicLinkDomain.expiryDate,
                viewOnly = publicLinkDomain.viewOnly,
                maxDownloads = publicLinkDomain.maxDownloads,
                numDownloads = publicLinkDomain.numDownloads)
    }
}
