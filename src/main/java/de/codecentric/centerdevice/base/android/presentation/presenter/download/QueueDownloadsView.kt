package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel

/**
 * Receives the download queue after documents were added to it.
 */
interface QueueDownloadsView {

    fun onDocumentsAddedToDownload(downloads: List<DocumentDownloadModel>)
}
