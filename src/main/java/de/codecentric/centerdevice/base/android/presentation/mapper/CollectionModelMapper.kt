/*
 * Converts domain objects into presentation models without holding any state. Plain collections
 * and folders both become CollectionOrFolderModel, with isFolder telling them apart. A detailed
 * collection becomes a CollectionModel that carries converted groups, users, folders and its
 * public link. Every list method keeps input order, and groups get a display color looked up by
 * number.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import javax.inject.Inject

class CollectionModelMapper @Inject constructor() {

    /**
     * Builds the model from the id and then copies the flat fields. The owner is assigned only
     * when the domain has one, so otherwise it keeps the model's default.
     */
    fun transform(collection: CollectionDomain?): CollectionOrFolderModel {
        return collection?.let {
            CollectionOrFolderModel(it.collectionId)
                .apply {
                    name = collection.name
                    link = collection.link
                    isPublic = collection.isPublic
                    isSmart = collection.isSmart
                    isShared = collection.isShared
                    isFolder = false
                    collection.owner?.let { owner = transformUser(it) }
                }
        }!!
    }

    /**
     * A null user yields null, and any non-null user always yields a model.
     */
    fun transformUser(user: UserDomain?): UserModel? {
        return user?.let {
            UserModel(it.userId)
                .apply {
                    lastName = user.lastName
                    firstName = user.firstName
                    email = user.email
                }
        }
    }

    fun transformCollectionDetailsListToModel(collectionList: List<CollectionDetailsDomain>): List<CollectionOrFolderModel> {
        // An empty input returns a shared empty list; otherwise each entry produces one model, in
        // order.
        if (collectionList.isEmpty())
            return emptyList()

        val transformed = mutableListOf<CollectionOrFolderModel>()
        collectionList.forEach {
            transformed.add(transformCollectionsDetailsToCollectionFolder(it))
        }
        return transformed
    }

    /**
     * Unlike transform, the link here is taken from the nested link object's linkId, so a missing
     * link becomes null.
     */
    private fun transformCollectionsDetailsToCollectionFolder(collection: CollectionDetailsDomain?): CollectionOrFolderModel {
        return collection?.let {
            CollectionOrFolderModel(it.collectionId)
                .apply {
                    name = collection.name
                    link = collection.link?.linkId
                    isPublic = collection.isPublic
                    isSmart = collection.isSmart
                    isShared = collection.isShared
                    isFolder = false
                    collection.owner?.let { owner = transformUser(it) }
                }
        }!!
    }

    /**
     * Unlike the list form, this keeps the whole public link and the nested groups, users and
     * folders.
     */
    fun transformCollectionsDetailsToModel(collection: CollectionDetailsDomain?): CollectionModel {
        return collection?.let {
            CollectionModel(it.collectionId)
                .apply {
                    name = collection.name
                    link = collection.link?.let { l -> transformPublicLink(l) }
                    isPublic = collection.isPublic
                    isSmart = collection.isSmart
                    isShared = collection.isShared
                    collection.owner?.let { owner = transformUser(it) }
                    groups = transformGroups(collection.collectionGroups)
                    users = transformUsers(collection.collectionUsers)
                    folders = transformFolders(collection.folders)
                }
        }!!
    }

    private fun transformPublicLink(it: PublicLinkDomain): PublicLinkModel {
        return with(it) {
            // Positional arguments, so their order must match the PublicLinkModel constructor.
            PublicLinkModel(
                linkId, webUrl, restUrl, password, expiryDate,
                viewOnly, maxDownloads, numDownloads
            )
        }
    }

    fun transformFolders(folders: List<FolderDomain>): List<FolderModel> {
        return folders.map { transformFolder(it) }
    }

    fun transformFoldersDomainsToModel(folders: List<FolderDomain>): List<CollectionOrFolderModel> {
        return folders.map { transformFolderDomainToCollectionOrFolderModel(it) }
    }

    private fun transformFolderDomainToCollectionOrFolderModel(folder: FolderDomain): CollectionOrFolderModel {
        return CollectionOrFolderModel(
            folder.id, folder.name, folder.publicLink?.linkId,
            isShared = folder.sharers!!.isNotEmpty() || folder.groups!!.isNotEmpty(),
            isFolder = true,
            path = folder.textPath
        )
    }

    private fun transformFolder(folder: FolderDomain): FolderModel {
        // Only id, name and the converted public link are carried over.
        return FolderModel(
            folder.id,
            folder.name,
            publicLink = folder.publicLink?.let { transformPublicLink(it) })
    }

    fun transformUsers(users: List<UserDomain>): List<UserModel> {
        val userModels: MutableList<UserModel> = arrayListOf()
        users.forEach {
            // The input holds only non-null users, for which transformUser never returns null, so
            // every user ends up in the result.
            transformUser(it)?.let { userModel -> userModels.add(userModel) }
        }

        return userModels
    }

    fun transformGroups(groups: Collection<GroupDomain>): List<GroupModel> {
        // Presized to the input size, since every group produces exactly one model.
        val groupModelList = ArrayList<GroupModel>(groups.size)
        groups.forEach {
            groupModelList.add(transformGroup(it))
        }
        return groupModelList
    }

    private fun transformGroup(group: GroupDomain): GroupModel {
        return GroupModel(group.groupId).apply {
            groupName = group.groupName
            // A color number with no entry in the map, such as 0 or 17, falls back to entry 1;
            // number 3 maps to entry 3.
            groupColor = getGroupColors()[group.groupColor] ?: getGroupColors()[1]
        }
    }

    fun transformToRootList(result: List<CollectionDomain>): List<CollectionOrFolderModel> {
        return result.map { transform(it) }
    }

    /**
     * Builds a new sixteen-entry map keyed 1 to 16 on every call, and transformGroup can call it
     * twice for a single group.
     */
    private fun getGroupColors(): Map<Int, String> {
        val colorMap = HashMap<Int, String>()
        colorMap[1] = "#2fbc9c"
        colorMap[2] = "#52cc68"
        colorMap[3] = "#3d9ad9"
        colorMap[4] = "#995bb4"
        colorMap[5] = "#354a5d"
        colorMap[6] = "#efc22a"
        colorMap[7] = "#e34940"
        colorMap[8] = "#95a5a6"
        colorMap[9] = "#28a085"
        colorMap[10] = "#34a93f"
        colorMap[11] = "#3182b7"
        colorMap[12] = "#8c47ab"
        colorMap[13] = "#2d3f4f"
        colorMap[14] = "#f09a27"
        colorMap[15] = "#bd372f"
        colorMap[16] = "#808c8d"
        return colorMap
    }
}
