/*
 * Success outcome of loading all users, holding its list of user models privately as groups.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.users

import de.codecentric.centerdevice.base.android.presentation.model.UserModel

data class GetUsersSuccess(private val groups: List<UserModel>) : GetAllUsersState()
