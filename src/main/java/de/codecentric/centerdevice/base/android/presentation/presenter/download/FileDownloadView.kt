package de.codecentric.centerdevice.base.android.presentation.presenter.download

import java.io.File

/**
 * Receives the local files downloaded for opening, with loading state and errors.
 */
interface FileDownloadView {

    fun showLoading()

    fun hideLoading()

    fun showError(errorMessage: String)

    fun presentDownloadedFilePath(files: List<File>)
}
