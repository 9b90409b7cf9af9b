/*
 * A failed users-or-groups search state that keeps its message private.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

data class UsersOrGroupsStateError(private val message: String): UsersOrGroupsState()
