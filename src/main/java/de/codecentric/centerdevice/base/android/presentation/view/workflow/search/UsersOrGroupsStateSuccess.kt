/*
 * A successful users-or-groups search state, holding the found users and groups as a pair of
 * lists.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel

data class UsersOrGroupsStateSuccess(val searchResult:  Pair<List<UserModel>, List<GroupModel>> ): UsersOrGroupsState()
