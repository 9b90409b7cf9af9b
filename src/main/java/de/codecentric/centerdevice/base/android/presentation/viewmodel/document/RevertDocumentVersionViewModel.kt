package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.exception.RevertDocumentVersionException
import de.codecentric.centerdevice.base.android.data.exception.RevertVersionOfLockedDocumentException
import de.codecentric.centerdevice.base.android.data.exception.RevertingDocumentVersionWhileOfflineException

/**
 * Maps a revert failure to a string resource message. Any exception type not listed falls back to
 * the generic message, so every throwable yields an error state.
 */
fun Throwable.toDocumentVersionRevertState(): RevertDocumentError {
    val message = when(this) {
        is RevertDocumentVersionException -> {
            R.string.revert_document_version_error_message
        }
        is RevertingDocumentVersionWhileOfflineException -> {
            R.string.revert_document_version_while_offline_error_message
        }
        is RevertVersionOfLockedDocumentException -> {
            R.string.revert_document_version_of_locked_document_error_message
        }
        else -> {
            R.string.exception_message_generic
        }
    }
    return RevertDocumentError(message)
}
