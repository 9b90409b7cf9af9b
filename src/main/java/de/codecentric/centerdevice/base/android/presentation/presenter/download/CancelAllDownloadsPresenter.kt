package de.codecentric.centerdevice.base.android.presentation.presenter.download

/**
 * Holds the view that cancels all downloads. No use case cancels a running download, so there is
 * nothing to run yet.
 */
class CancelAllDownloadsPresenter {

    private var view: CancelAllDownloadsCallback? = null

    fun attachView(view: CancelAllDownloadsCallback) {
        this.view = view
    }
}
