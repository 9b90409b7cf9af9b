/*
 * CommentException subtype whose message property returns the constructor's message.
 */
package de.codecentric.centerdevice.base.android.data.exception

class CreateCommentServerError(override val message: String) : CommentException(message)
