package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.codecentric.centerdevice.base.android.domain.interactor.document.RevertDocumentVersion
import io.reactivex.observers.DisposableSingleObserver
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.exception.RevertDocumentVersionException
import de.codecentric.centerdevice.base.android.data.exception.RevertVersionOfLockedDocumentException
import de.codecentric.centerdevice.base.android.data.exception.RevertingDocumentVersionWhileOfflineException

/**
 * The first matching type wins, so a RevertingDocumentVersionWhileOfflineException yields the
 * offline message, and any other unlisted Throwable falls to the generic message.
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

/**
 * Reverts a document to an earlier version; the new version becomes the current one.
 */
class RevertDocumentVersionViewModel(private val revertDocumentVersion: RevertDocumentVersion) : ViewModel() {

    /**
     * Holds the latest revert outcome, and only this class writes it.
     */
    private val versionLiveData = MutableLiveData<DocumentVersionRevertState>()

    /**
     * Exposed as read-only LiveData so observers cannot post states themselves.
     */
    fun observeVersion(): LiveData<DocumentVersionRevertState> = versionLiveData

    /**
     * Returns nothing, so callers learn the result only by observing observeVersion().
     */
    fun revertDocumentToVersion(documentId: String, version: Int) {
        revertDocumentVersion.execute(object : DisposableSingleObserver<String>() {
            override fun onSuccess(revertedDocumentId: String) {
                versionLiveData.value = RevertDocumentSuccess(revertedDocumentId)
            }

            override fun onError(e: Throwable) {
                versionLiveData.value = e.toDocumentVersionRevertState()
            }
        }, RevertDocumentVersion.Params.from(documentId, version))
    }

    override fun onCleared() {
        super.onCleared()
        revertDocumentVersion.dispose()
    }
}
