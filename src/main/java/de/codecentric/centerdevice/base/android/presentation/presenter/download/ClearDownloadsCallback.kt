package de.codecentric.centerdevice.base.android.presentation.presenter.download

/**
 * Told how many downloads were cleared.
 */
interface ClearDownloadsCallback {

    fun onDownloadsCleared(updatesCount: Int)
}
