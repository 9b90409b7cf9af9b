package de.codecentric.centerdevice.base.android.presentation.presenter.upload

/**
 * Told when a single upload was canceled.
 */
interface CancelUploadCallback {

    fun onUploadCanceled(uploadId: String)
}
