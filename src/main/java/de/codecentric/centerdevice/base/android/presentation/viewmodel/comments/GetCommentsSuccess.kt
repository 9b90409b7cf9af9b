/*
 * Success state for loading all comments, holding the logged-in user's ID alongside the loaded
 * comments.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

data class GetCommentsSuccess(val loggedInUserId: String, val comments: List<CommentModel>) : GetAllCommentsState()
