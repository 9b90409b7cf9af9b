/*
 * Error outcome of loading all users, holding a message kept private to the class.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.users

data class GetUsersError(private val message: String) : GetAllUsersState()
