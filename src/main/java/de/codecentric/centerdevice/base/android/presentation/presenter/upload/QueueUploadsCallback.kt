package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel

/**
 * Receives the upload queue after files were added to it.
 */
interface QueueUploadsCallback {

    fun onFilesAddedToUpload(uploadsViewModels: List<DocumentUploadsModel>)
}
