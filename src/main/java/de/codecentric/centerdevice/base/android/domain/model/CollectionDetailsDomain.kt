/*
 * Holds the full details of one collection: its groups, folders, users, owner and public link,
 * plus the public, smart and shared flags.
 */
package de.codecentric.centerdevice.base.android.domain.model

class CollectionDetailsDomain(
    val collectionId: String,
    val name: String? = null,
    var collectionGroups: List<GroupDomain> = listOf(),
    var folders: List<FolderDomain> = listOf(),
    var isPublic: Boolean = false,
    var isSmart: Boolean = false,
    val isShared: Boolean = false,
    var owner: UserDomain? = null,
    var collectionUsers: MutableList<UserDomain> = ArrayList(),
    var link: PublicLinkDomain? = null
)
