/*
 * Holds one view callback and, on clearUploads, runs the ClearUploaded interactor, passing each
 * Int it emits to that view's onClearUploaded and logging errors. attachView must come before
 * clearUploads, and detachView both drops the view and disposes the interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.upload.ClearUploaded
import javax.inject.Inject
import timber.log.Timber

class ClearUploadedPresenter @Inject constructor(private val clearUploaded: ClearUploaded) {
  private var uploadUpdatesView: ClearUploadedCallback? = null

  fun detachView(view: ClearUploadedCallback) {
    // The view argument is not compared, so whichever view is attached is cleared.
    uploadUpdatesView = null
    clearUploaded.dispose()
  }

  fun attachView(view: ClearUploadedCallback) {
    uploadUpdatesView = view
  }

  fun clearUploads() {
    if (uploadUpdatesView == null) {
      throw IllegalArgumentException("View interface cannot be null!")
    }
    clearUploaded.execute(ClearUpdatesSubscriber())
  }

  private inner class ClearUpdatesSubscriber : DefaultObserver<Int>() {

    override fun onNext(result: Int) {
      uploadUpdatesView!!.onClearUploaded(result)
    }

    override fun onError(exception: Throwable) {
      Timber.e(exception)
    }
  }

}
