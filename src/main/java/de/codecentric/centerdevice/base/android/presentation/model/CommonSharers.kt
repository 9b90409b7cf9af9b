package de.codecentric.centerdevice.base.android.presentation.model

/**
 * The users that every one of the documents is shared with (matched by userId), in the order of
 * the first document. An empty list gives an empty result.
 */
fun List<DocumentDetailsModel>.findCommonUsers(): List<UserModel> =
    firstOrNull()?.sharers?.filter { user -> all { document -> document.sharers.any { it.userId == user.userId } } }
        ?: emptyList()

/**
 * The groups that every one of the documents is shared with (matched by groupId), in the order of the
 * first document. An empty list gives an empty result.
 */
fun List<DocumentDetailsModel>.findCommonGroups(): List<GroupModel> =
    firstOrNull()?.groups?.filter { group -> all { document -> document.groups.any { it.groupId == group.groupId } } }
        ?: emptyList()
