package de.codecentric.centerdevice.base.android.presentation.presenter.download

/**
 * A view that cancels all downloads; DownloadController attaches itself as one.
 */
interface CancelAllDownloadsCallback {

}
