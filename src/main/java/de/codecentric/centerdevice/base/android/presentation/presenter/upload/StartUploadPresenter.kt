/*
 * Starts one document upload and relays its progress. startUpload maps the view model to a domain
 * upload, sets it on StartAndMonitorUpload and executes it with a subscriber tied to the document
 * id. Each StatProgressDomain goes to the attached callback, and errors are logged and reported
 * with that id. attachView must run before startUpload or it throws.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.upload.StartAndMonitorUpload
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentUploadModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import javax.inject.Inject
import timber.log.Timber

class StartUploadPresenter @Inject constructor(private val documentUploadModelMapper: DocumentUploadModelMapper, private val startAndMonitorUpload: StartAndMonitorUpload) {
  private var startUploadCallback: StartUploadCallback? = null

  fun attachView(view: StartUploadCallback) {
    startUploadCallback = view
  }

  fun startUpload(uploadsViewModel: DocumentUploadsModel) {
    if (startUploadCallback == null) {
      throw IllegalArgumentException("View interface cannot be null!")
    }
    startAndMonitorUpload.setData(documentUploadModelMapper.transform(uploadsViewModel))
    startAndMonitorUpload.execute(UploadFileSubscriber(uploadsViewModel.documentId))
  }
  /**
   * Keeps the document id from the call that created this subscriber, so onError names this upload
   * rather than one started by a later call.
   */
  private inner class UploadFileSubscriber(private val currentUploadId: String) : DefaultObserver<StatProgressDomain>() {
    override fun onNext(result: StatProgressDomain) {
      startUploadCallback?.onFileUploading(result)
    }

    override fun onError(exception: Throwable) {
      Timber.e(exception)
      startUploadCallback?.onError(currentUploadId, exception)
    }
  }
}
