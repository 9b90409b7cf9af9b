/*
 * Routes the results of taking a photo or picking files to the attached MainPresenterView. It
 * chooses between PDF editing, a rename dialog, renaming and uploading a local file, or
 * downloading from the cloud. The two public flags steer these choices and are set only by
 * callers. Each view call is skipped when no view is attached.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import android.content.Intent
import android.net.Uri
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.UploadFileWrapper
import javax.inject.Inject

class MainPresenter @Inject constructor() {

    private var mainPresenterView: MainPresenterView? = null

    var isScanCreateMode = false
    var isUserWarnedAboutMultiupload = false

    fun attachView(view: MainPresenterView) {
        mainPresenterView = view
    }

    fun detachView(view: MainPresenterView) {
        mainPresenterView = null
    }

    fun handlePhotoTaken(wrapper: UploadFileWrapper?) {
        wrapper?.let {
            val file = it.file
            // A null wrapper, a missing file or a file not on disk leads to no action.
            if (file != null && file.exists()) {
                if (isScanCreateMode) {
                    mainPresenterView?.openEditPDFScreen(file)
                } else {
                    mainPresenterView?.openRenameFileDialog(file)
                }
            }
        }
    }

    fun handleSingleFileSelected(intent: Intent?, wrapper: UploadFileWrapper?) {
        // In scan-create mode, or without a wrapper, the URIs in the intent are downloaded even if
        // the wrapper refers to a local file.
        if (wrapper == null || isScanCreateMode) {
            val uris = FileUtil.getSelectedUrisFromData(intent)
            mainPresenterView?.startMultipleFileDownloadFromCloud(uris)
        } else if (wrapper.isLocalFile()) {
            wrapper.file?.let { file -> mainPresenterView?.renameAndUploadFile(file) }
        }
    }

    fun multipleFilesSelected(intent: Intent?, wrapper: FileUtil.UriWrapper?, uris: List<Uri>) {
        // A local wrapper takes the same download path as a non-local one whose flag is false.
        if (wrapper == null || !wrapper.isLocalFile) {
            if (isUserWarnedAboutMultiupload) {
                // When the flag is true, a warning dialog with the count of the passed uris is
                // shown instead of a download, e.g. three uris gives 3. The intent must then be
                // non-null, or !! throws.
                mainPresenterView?.displayedCloudDownloadFileWarningDialog(intent!!, uris.size)
            } else {
                val selectedUris = FileUtil.getSelectedUrisFromData(intent)
                mainPresenterView?.startMultipleFileDownloadFromCloud(selectedUris)
            }
        } else {
            val selectedUris = FileUtil.getSelectedUrisFromData(intent)
            mainPresenterView?.startMultipleFileDownloadFromCloud(selectedUris)
        }
    }
}
