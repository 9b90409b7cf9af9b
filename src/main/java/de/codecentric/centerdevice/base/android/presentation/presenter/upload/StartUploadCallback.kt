package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import android.content.Context

import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain

/**
 * Receives the progress and errors of a running upload.
 */
interface StartUploadCallback {

    val appContext: Context

    fun onFileUploading(progressDomain: StatProgressDomain)

    fun onError(currentUploadId: String, throwable: Throwable)
}
