package de.codecentric.centerdevice.base.android.presentation.presenter.upload

/**
 * Told when all uploads or a single upload were canceled.
 */
interface CancelAllUploadsCallback {

    fun onUploadsCanceled(clearAll: Boolean)

    fun onUploadCanceled(uploadId: String)
}
