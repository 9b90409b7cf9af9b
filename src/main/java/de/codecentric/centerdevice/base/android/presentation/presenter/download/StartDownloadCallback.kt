package de.codecentric.centerdevice.base.android.presentation.presenter.download

import android.content.Context

import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain

/**
 * Receives the progress and errors of a running download.
 */
interface StartDownloadCallback {

    val appContext: Context

    fun onDocumentDownloading(progressDomain: StatProgressDomain)

    fun onError(throwable: Throwable)
}
