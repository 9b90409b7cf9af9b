package de.codecentric.centerdevice.base.android.presentation.presenter.download

import android.content.Intent
import android.net.Uri

import java.io.File

/**
 * The home and collection screens, told what to do with files picked or shared into the app.
 */
interface MainPresenterView {

    fun openEditPDFScreen(file: File)

    fun openRenameFileDialog(file: File)

    fun renameAndUploadFile(file: File)

    fun startMultipleFileDownloadFromCloud(uris: List<Uri>)

    fun displayedCloudDownloadFileWarningDialog(data: Intent, filesQuantity: Int)
}
