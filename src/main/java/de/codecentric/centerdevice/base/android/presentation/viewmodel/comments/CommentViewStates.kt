/*
 * Maps failures from adding, editing or deleting a comment to Android string resource IDs, and
 * declares the sealed base type for the view states those operations emit. toHumanReadableMessage
 * is the entry point: it hands CommentException subtypes to parseCommentException, which picks a
 * message by operation (create, edit, delete) and by cause (offline or server error). Anything
 * else falls back to the common unknown-error string.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.exception.CommentException
import de.codecentric.centerdevice.base.android.data.exception.CreateCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.CreateCommentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.DeleteCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.DeleteCommentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.EditCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.EditCommentWhileOfflineException

/**
 * Returns a resource ID rather than text, so callers must resolve it with a Context; any throwable
 * that is not a CommentException, such as an IOException, gives common_unknown_error.
 */
fun Throwable.toHumanReadableMessage(): Int {
    return when (this) {
        is CommentException -> parseCommentException(this)
        else                -> R.string.common_unknown_error
    }
}

/**
 * For example, a CreateCommentWhileOfflineException yields error_add_comment_offline_message,
 * while a CreateCommentServerError yields error_create_comment_on_server_message.
 */
private fun parseCommentException(error: CommentException): Int {
    return when (error) {
        is CreateCommentWhileOfflineException -> R.string.error_add_comment_offline_message
        is EditCommentWhileOfflineException   -> R.string.error_edit_comment_offline_message
        is DeleteCommentWhileOfflineException -> R.string.error_delete_comment_offline_message
        is CreateCommentServerError           -> R.string.error_create_comment_on_server_message
        is EditCommentServerError             -> R.string.error_edit_comment_on_server_message
        is DeleteCommentServerError           -> R.string.error_delete_comment_on_server_message
        else                                  -> R.string.common_unknown_error // CommentException is open, not sealed
    }
}

/**
 * Result of adding, editing or deleting a comment.
 */
sealed class CommentViewStates
