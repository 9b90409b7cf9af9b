/*
 * Kotlin callback contract for the downloads screen: a context, loading-screen toggles and the
 * downloaded documents as models, with no error callback.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import android.content.Context

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * Shows the downloaded documents.
 */
interface GetAllDownloadsView {

    fun getAppContext(): Context

    fun showLoadingScreen()

    fun hideLoadingScreen()

    fun presentDownloads(downloadedDocuments: List<DocumentModel>)
}
