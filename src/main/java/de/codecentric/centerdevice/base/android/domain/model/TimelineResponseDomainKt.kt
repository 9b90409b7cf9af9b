/*
 * Fills a timeline entry's resolved fields by matching ids against caller-supplied lists of users,
 * groups and collections. The ids come from the creator id and from fixed keys of the details map,
 * each read by a private getter. The public find helpers return the first list element whose id
 * matches. A key that is absent or an id that matches nothing leaves the matching field null.
 */
@file:JvmName("TimelineResponseDomainKt")

package de.codecentric.centerdevice.base.android.domain.model

/**
 * Resolves the ids referenced in [TimelineResponseDomain.details] against the given users, groups and collections.
 */
fun TimelineResponseDomain.fillWithUsersGroupsCollections(users: List<UserDomain>, groups: List<GroupDomain>, collections: List<CollectionDomain>): TimelineResponseDomain {
    // Returns a new instance through the data-class copy, so the receiver keeps its null fields.
    return copy(
            creatorUser = users.firstOrNull { u -> u.userId == creator },
            sharedWithGroup = findGroupWithId(getGroupId(this), groups),
            sharedWithUser = findUserWithId(getUserId(this), users),
            collection = findCollectionWithId(getCollectionId(this), collections),
            parentCollection = findCollectionWithId(getGetPreviousCollectionId(this), collections),
            previousOwnerName = findUserWithId(getPreviousCollectionOwnerId(this), users)?.label,
            currentOwnerName = findUserWithId(getCurrentCollectionOwnerId(this), users)?.label)
}

fun findUserWithId(userId: String?, users: List<UserDomain>) : UserDomain? {
    // A null id never equals the non-null userId, so a missing detail key yields null. When ids
    // are duplicated, the earliest element wins.
    return users.firstOrNull { userId == it.userId }
}

fun findCollectionWithId(collectionId: String?, collections: List<CollectionDomain>) : CollectionDomain? {
    return collections.firstOrNull { collectionId == it.collectionId }
}

fun findGroupWithId(groupId: String?, groups: List<GroupDomain>) : GroupDomain? {
    return groups.firstOrNull { groupId == it.groupId }
}

private fun getUserId(it: TimelineResponseDomain) = it.details["user"]

private fun getGroupId(it: TimelineResponseDomain) = it.details["group"]

private fun getCollectionId(it: TimelineResponseDomain) = it.details["collection"]

private fun getPreviousCollectionOwnerId(it: TimelineResponseDomain) = it.details["previous-owner"]

private fun getCurrentCollectionOwnerId(it: TimelineResponseDomain) = it.details["new-owner"]

private fun getGetPreviousCollectionId(it: TimelineResponseDomain) = it.details["previous-collection"]
