package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain

/**
 * Receives the progress of a running PDF download.
 */
interface StartPdfDownloadCallback {

    fun onPdfDocumentDownloading(statProgressDomain: StatProgressDomain)
}
