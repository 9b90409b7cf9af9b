package de.codecentric.centerdevice.base.android.presentation.presenter.download

import javax.inject.Inject

/**
 * Holds the view that cancels a single download. No use case cancels a running download, so there is
 * nothing to run yet.
 */
class CancelDownloadPresenter @Inject constructor() {

    private var view: CancelDownloadCallback? = null

    fun attachView(view: CancelDownloadCallback) {
        this.view = view
    }
}
