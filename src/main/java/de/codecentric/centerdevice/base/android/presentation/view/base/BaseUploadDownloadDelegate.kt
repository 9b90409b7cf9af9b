/*
 * Forwards upload and download requests to controllers owned by the application, reached by
 * casting the Application passed to the constructor to CDApplication. Each controller is looked up
 * lazily, so the cast happens, and can fail, only on first use.
 */
package de.codecentric.centerdevice.base.android.presentation.view.base

import android.app.Application

import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

class BaseUploadDownloadDelegate internal constructor(val context: Application) {

    internal val uploadController: UploadController
            by lazy {
                (context as CDApplication).uploadController
            }

    private val downloadController: DownloadController
            by lazy {
                (context as CDApplication).downloadsController
            }

    internal fun triggerPdfDownload(model: DocumentDetailsModel?) {
        // A null model throws NullPointerException here, before the download controller is
        // reached.
        downloadController.downloadPdf(model!!)
    }

    internal fun triggerDocumentDownload(document: List<DocumentModel>) {
        downloadController.addDownloadToQueue(document)
    }

    internal fun startPausedUploads() {
        // Resumes paused uploads by starting the application's shared upload controller.
        uploadController.start()
    }

}
