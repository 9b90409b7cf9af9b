/*
 * Runs the CancelUpload and CancelAllUploads use cases and broadcasts each outcome to every
 * attached CancelAllUploadsCallback. Views are held in a set, so attaching the same view twice
 * keeps one entry, and dispose is called on both use cases only when the last view detaches. A
 * single cancel reports only success, and its errors are just logged. cancelAll reports true on
 * completion and false on error.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import de.codecentric.centerdevice.base.android.domain.interactor.upload.CancelAllUploads
import de.codecentric.centerdevice.base.android.domain.interactor.upload.CancelUpload

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import javax.inject.Inject
import timber.log.Timber

/**
 * Cancels one upload or all of them and tells every attached view.
 */
class CancelUploadsPresenter @Inject constructor(
    private val cancelUpload: CancelUpload,
    private val cancelAllUploads: CancelAllUploads
) {

    private val views = mutableSetOf<CancelAllUploadsCallback>()

    fun attachView(view: CancelAllUploadsCallback) {
        views.add(view)
    }

    fun detachView(view: CancelAllUploadsCallback) {
        views.remove(view)
        if (views.isEmpty()) {
            cancelUpload.dispose()
            cancelAllUploads.dispose()
        }
    }

    fun cancel(uploadId: String) {
        cancelUpload.setData(uploadId)
        cancelUpload.execute(object : DisposableSingleObserver<String>() {
            override fun onSuccess(canceledUploadId: String) {
                // Iterating over a copy lets a callback attach or detach views without breaking
                // the loop over the set.
                views.toList().forEach { it.onUploadCanceled(canceledUploadId) }
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        })
    }

    fun cancelAll() {
        cancelAllUploads.execute(object : DisposableCompletableObserver() {
            override fun onComplete() {
                views.toList().forEach { it.onUploadsCanceled(true) }
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
                views.toList().forEach { it.onUploadsCanceled(false) }
            }
        })
    }
}
