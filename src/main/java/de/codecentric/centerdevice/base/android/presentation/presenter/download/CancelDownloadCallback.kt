package de.codecentric.centerdevice.base.android.presentation.presenter.download

/**
 * A view that cancels single downloads; DownloadController attaches itself as one.
 */
interface CancelDownloadCallback {

}
