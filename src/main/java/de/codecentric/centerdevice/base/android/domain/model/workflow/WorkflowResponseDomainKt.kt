/*
 * Attaches user objects to a workflow result by matching its stored user ids against a supplied
 * user list. replaceIdsWithUsers returns a copy and leaves the original unchanged.
 */
@file:JvmName("WorkflowResponseDomainKt")

package de.codecentric.centerdevice.base.android.domain.model.workflow

import de.codecentric.centerdevice.base.android.domain.model.UserDomain

fun WorkflowResponseDomain.replaceIdsWithUsers(users: List<UserDomain>): WorkflowResponseDomain {
  return copy(
    creatorUser = users.find { creator == it.userId },
    responses = responses.createWithUsers(users),
    usersNotResponded = createUsersFromIds(usersNotRespondedIds, users)
  )
}

/**
 * The result follows the order of the supplied users, not the order of the ids, and null ids give
 * an empty list.
 */
private fun createUsersFromIds(userIds: List<String>?, users: List<UserDomain>): List<UserDomain> {
  return (userIds ?: emptyList()).let { ids ->
    users.filter { user -> ids.contains(user.userId) }
  }
}

fun List<WorkflowUserResponseDomain>.createWithUsers(userList: List<UserDomain>): List<WorkflowUserResponseDomain> {
  // A response whose userId matches no user is dropped, so the output can be shorter than the
  // input.
  return this.map { userResponse ->
    userList.find { user -> user.userId == userResponse.userId }
      ?.let { userResponse.createWithUserDomain(it) }
  }.filterNotNull()
}
