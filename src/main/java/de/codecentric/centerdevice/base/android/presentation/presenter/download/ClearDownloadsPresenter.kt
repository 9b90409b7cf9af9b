/*
 * Runs the ClearDownloads interactor for an attached ClearDownloadsCallback and passes the number
 * of cleared items back to it. attachView must come before clearAllDownloads. The subscriber reads
 * the view field only when a result arrives, so detaching in between means the count is never
 * delivered.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.download.ClearDownloads
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentDownloadModelMapper
import javax.inject.Inject
import timber.log.Timber

class ClearDownloadsPresenter @Inject constructor(private val clearUploaded: ClearDownloads,
                              private val documentMapper: DocumentDownloadModelMapper) {

    private var view: ClearDownloadsCallback? = null

    fun attachView(view: ClearDownloadsCallback) {
        this.view = view
    }

    fun detachView(view: ClearDownloadsCallback) {
        // Clears whatever view is attached, whichever callback is passed in.
        this.view = null
    }

    fun clearAllDownloads() {
        if (view == null) {
            // Fails fast, before the interactor runs, if no view was attached.
            throw IllegalArgumentException("View interface cannot be null!")
        }
        clearUploaded.execute(ClearDownloadsSubscriber())
    }

    inner class ClearDownloadsSubscriber : DefaultObserver<Any?>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
        }

        override fun onNext(o: Any?) {
            // The emitted value must be a Number. A null or non-numeric value makes this cast
            // throw. A Long or Double is narrowed to Int.
            val amountDeleted = (o as Number).toInt()
            onNext(amountDeleted)
        }

        /**
         * This is an overload taking Int, separate from the Any? override above. It does nothing
         * when no view is attached.
         */
        fun onNext(itemsCleared: Int) {
            view?.onDownloadsCleared(itemsCleared)
        }
    }
}
