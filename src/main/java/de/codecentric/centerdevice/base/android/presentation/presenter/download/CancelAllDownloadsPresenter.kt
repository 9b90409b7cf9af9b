package de.codecentric.centerdevice.base.android.presentation.presenter.download

import javax.inject.Inject

/**
 * Holds the view that cancels all downloads. No use case cancels a running download, so there is
 * nothing to run yet.
 */
class CancelAllDownloadsPresenter @Inject constructor() {

    private var view: CancelAllDownloadsCallback? = null

    fun attachView(view: CancelAllDownloadsCallback) {
        this.view = view
    }
}
