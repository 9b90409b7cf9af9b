/*
 * Starts file, gallery, video or photo requests through the intent controller, keeping the
 * requested type and a one-shot permission flag between calls. A caller sets the type with
 * enableRequestFor, then setRequestsEnabled, then the no-argument executeUploadRequest; that call
 * fires once and clears the flag. A photo request also stores the file the controller returns,
 * which getFileForUpload and revokePermissions later read.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate

import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.UploadFileWrapper
import java.io.File

class UploadDelegate(
        private val intentController: IntentController, private val activity: AppCompatActivity) {

    var fileToUpload: File? = null
        /**
         * Renamed on the JVM so the generated accessors do not clash with the explicit
         * getFileToUpload and setFileToUpload below.
         */
        @JvmName("fileToUploadValue") get
        @JvmName("fileToUploadAssign") set

    private var permissionGranted = false
    private var type: UploadType? = null

    fun getFileForUpload(callData: Intent?): UploadFileWrapper? = FileUtil
            .getFileForUpload(fileToUpload, callData, activity.applicationContext)


    fun getFileToUpload(): File? {
        return fileToUpload
    }

    fun setFileToUpload(fileToUpload: File?) {
        this.fileToUpload = fileToUpload
    }

    fun executeUploadRequest() {
        if (permissionGranted) {
            executeUploadRequest(type)
            // Cleared after firing, so a repeat call does nothing until setRequestsEnabled is
            // called again.
            permissionGranted = false
        }
    }

    fun executeUploadRequest(type: UploadType?) {
        when (type) {
            UploadType.FILE -> intentController.openFileChooser(activity)
            UploadType.IMG_FILE -> intentController.chooseImage(activity)
            UploadType.VIDEO -> intentController.recordVideo(activity)
            // Only the photo branch changes state here, and a null type falls through to do
            // nothing.
            UploadType.PHOTO -> fileToUpload = intentController.takePhoto(activity)
            else -> {}
        }
    }

    fun isPhotoTaken(): Boolean {
        // True as soon as the requested type is PHOTO, whether or not a picture was actually
        // taken.
        return type == UploadType.PHOTO
    }

    fun enableRequestFor(type: UploadType) {
        this.type = type
    }

    fun setRequestsEnabled() {
        permissionGranted = true
    }

    fun revokePermissions() {
        // Runs only up to Lollipop, and only for a file that still exists on disk.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            val mFile = if (fileToUpload?.exists() == true) fileToUpload else null
            mFile?.apply { revokeUriPermissionFor(this) }
        }
    }

    private fun revokeUriPermissionFor(file: File) {
        activity.applicationContext.revokeUriPermission(
                FileProvider.getUriForFile(
                        activity.applicationContext, "de.centerdevice.android.provider", file),
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
