package de.codecentric.centerdevice.base.android.presentation.viewmodel.groups

/**
 * Result of loading the groups: [GetAllGroupsSuccess] or [GetAllGroupsError].
 */
sealed class GetAllGroupsState
