package de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse

/**
 * The id of a newly created comment.
 */
class CreatedCommentResponse(val id: String = "")
