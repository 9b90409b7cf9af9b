/*
 * Failure state of loading all groups, carrying a text message.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.groups

data class GetAllGroupsError(val message: String) : GetAllGroupsState()
