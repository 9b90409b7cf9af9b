package de.codecentric.centerdevice.base.android.presentation.viewmodel.users

/**
 * Result of loading the users: [GetUsersSuccess] or [GetUsersError].
 */
sealed class GetAllUsersState
