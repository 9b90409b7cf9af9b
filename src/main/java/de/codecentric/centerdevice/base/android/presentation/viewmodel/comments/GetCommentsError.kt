/*
 * Failure state for loading all comments, carrying a plain message string.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

data class GetCommentsError(val message: String) : GetAllCommentsState()
