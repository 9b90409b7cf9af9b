/*
 * Lets several callbacks share one QueueFilesForUpload interactor. addUploads maps the view models
 * to domain uploads, hands them to the interactor and executes it. Each emitted list is mapped
 * back to view models and delivered to every callback in the set when it arrives. The callback set
 * is the shared state: at least one callback must be attached before addUploads, and errors are
 * only logged.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.upload

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.upload.QueueFilesForUpload
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentUploadModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import javax.inject.Inject
import timber.log.Timber

class QueueUploadsPresenter @Inject constructor(private val documentUploadModelMapper: DocumentUploadModelMapper, private val queueFilesForUpload: QueueFilesForUpload) {
  /**
   * A HashSet holds each callback once, so attaching the same callback twice still gives it each
   * result a single time.
   */
  private val callbacks = hashSetOf<QueueUploadsCallback>()

  fun detachView(view: QueueUploadsCallback) {
    if (callbacks.contains(view)) {
      callbacks.remove(view)
    }
    // Disposes the shared interactor once no callback stays attached.
    if (callbacks.isEmpty()) {
      queueFilesForUpload.dispose()
    }
  }

  fun attachView(view: QueueUploadsCallback) {
    if (!callbacks.contains(view)) {
      callbacks.add(view)
    }
  }

  fun addUploads(uploadsViewModels: List<DocumentUploadsModel>) {
    if (callbacks.isEmpty()) {
      throw IllegalArgumentException("View interface cannot be null!")
    }
    queueFilesForUpload.setData(documentUploadModelMapper.transformToList(uploadsViewModels))
    queueFilesForUpload.execute(QueueUploadsSubscriber())
  }

  private inner class QueueUploadsSubscriber : DefaultObserver<List<DocumentUploadDomain>>() {
    override fun onNext(result: List<DocumentUploadDomain>) {
      callbacks.forEach {
        it.onFilesAddedToUpload(documentUploadModelMapper.transformList(result))
      }
    }

    override fun onError(exception: Throwable) {
      Timber.e(exception)
    }
  }
}
