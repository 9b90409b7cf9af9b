package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

/**
 * Result of loading users and groups: [UsersOrGroupsStateSuccess] or [UsersOrGroupsStateError].
 */
sealed class UsersOrGroupsState
